package app.network.interceptors

import protect.runtime.ClassInitializer
import okhttp3.Interceptor
import okhttp3.Response
import prefs.AppSettings
import prefs.SignatureProvider

/**
 * Interceptor holding a signature provider and app settings, both fixed at construction.
 */
class SigningInterceptor(
    val provider: SignatureProvider,
    val signer: AppSettings,
) : Interceptor {

    external override fun intercept(chain: Interceptor.Chain): Response

    companion object {
        init {
            ClassInitializer.onInitialize(SigningInterceptor::class.java)
        }
    }
}
