package app.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/** Sets each header to the value that its provider gives at the time of the request. */
class HeadersInterceptor(private val headers: Map<String, Function0<Any?>>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        headers.forEach { (name, provider) -> builder.header(name, provider().toString()) }
        return chain.proceed(builder.build())
    }
}
