package interceptors

import common.ClientType
import okhttp3.Interceptor
import okhttp3.Response
import prefs.AppSettings

/**
 * Marks each private API call with the calling client's type and carries the access token that
 * the public calls obtained.
 */
class ClientTypeInterceptor(private val clientType: ClientType, private val settings: AppSettings) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder().header("X-ClientType", clientType.name)
        val token = settings.c()
        if (token.isNotEmpty()) builder.header("Authorization", "Bearer $token")
        return chain.proceed(builder.build())
    }
}
