package app.network.interceptors

import protect.runtime.ClassInitializer
import auth.WalletGateway
import auth.ewallet.WalletHandler
import okhttp3.Interceptor
import okhttp3.Response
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

    external fun buildAuthHeader(): String

    external override fun intercept(chain: Interceptor.Chain): Response

    companion object {
        init {
            ClassInitializer.onInitialize(AuthInterceptor::class.java)
        }
    }
}
