/*
 * OkHttp interceptor that adds an Authorization: Bearer header. It reads the token from
 * AppSettings through an accessor chosen by the SignatureProvider given at construction.
 */
package app.network.interceptors

import protect.runtime.ClassInitializer
import okhttp3.Interceptor
import okhttp3.Response
import prefs.AppSettings
import prefs.SignatureProvider

class SigningInterceptor(
    val provider: SignatureProvider,
    val signer: AppSettings,
) : Interceptor {

    /** Signs the call with the stored token of the provider's gateway. */
    override fun intercept(chain: Interceptor.Chain): Response {
        // GCV2 reads d(); any other provider, EWALLET included, reads c().
        val token = if (provider == SignatureProvider.GCV2) signer.d() else signer.c()
        val request = chain.request()
        // With an empty token the request passes on unchanged, so a bare "Bearer " header is never
        // sent.
        return chain.proceed(if (token.isEmpty()) request else request.newBuilder().header("Authorization", "Bearer $token").build())
    }

    companion object {
        init {
            ClassInitializer.onInitialize(SigningInterceptor::class.java)
        }
    }
}
