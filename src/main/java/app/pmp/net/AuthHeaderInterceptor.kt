/*
 * OkHttp interceptor that tags every outgoing request with the app's package name.
 */
package app.pmp.net

import android.content.Context
import protect.runtime.ClassInitializer
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor bound to an Android context.
 */
class AuthHeaderInterceptor(@JvmField val context: Context) : Interceptor {
    /**
     * header() replaces any X-Application-Id already present rather than adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Application-Id", context.packageName).build())

    companion object {
        init {
            ClassInitializer.onInitialize(AuthHeaderInterceptor::class.java)
        }
    }
}
