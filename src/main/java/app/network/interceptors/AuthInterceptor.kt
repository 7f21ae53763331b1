package app.network.interceptors

import protect.runtime.ClassInitializer
import auth.WalletGateway
import auth.ewallet.WalletHandler
import okhttp3.Interceptor
import okhttp3.Response
import kotlinx.coroutines.runBlocking
import prefs.SignatureProvider
import prefs.AppSettings

class AuthInterceptor(
    val signer: AppSettings,
    settings: WalletHandler,
) : Interceptor {
    /**
     * The handler is kept only under its WalletGateway type, so only gateway members are reachable
     * here.
     */
    val settings: WalletGateway = settings

    fun buildAuthHeader(): String = "Bearer " + signer.c()

    /**
     * Makes sure a valid token is stored (asking the gateway for one when needed), then sends the
     * call with it. When the gateway refuses, the call goes without one and the API answers.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = runBlocking { settings.a(SignatureProvider.EWALLET) }
        val request = chain.request()
        return chain.proceed(if (token is String) request.newBuilder().header("Authorization", buildAuthHeader()).build() else request)
    }

    companion object {
        init {
            ClassInitializer.onInitialize(AuthInterceptor::class.java)
        }
    }
}
