/*
 * OkHttp interceptor that sets one fixed header, chosen at construction, on each request it
 * forwards. header() replaces any earlier values under that name.
 */
package app.network.interceptors

import protect.runtime.ClassInitializer
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(
    val name: String,
    val value: String,
) : Interceptor {

    /** Sets the header; a name that stays hidden (empty here) sets nothing. */
    override fun intercept(chain: Interceptor.Chain): Response =
        if (name.isEmpty()) chain.proceed(chain.request())
        else chain.proceed(chain.request().newBuilder().header(name, value).build())

    companion object {
        // Runs once, when the class is initialized, and hands this class to ClassInitializer.
        init {
            ClassInitializer.onInitialize(HeaderInterceptor::class.java)
        }

        private val TAG: String = HeaderInterceptor::class.java.simpleName
    }
}
