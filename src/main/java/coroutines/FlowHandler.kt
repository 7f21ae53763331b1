package coroutines

import protect.runtime.ClassInitializer
import app.wallet.token.Transport
import prefs.AppSettings
import request.Request
import app.session.BaseSdkSession
import prefs.SignatureProvider

class FlowHandler(
    @JvmField val config: AppSettings,
    @JvmField val transport: Transport,
) : BaseSdkSession() {

    /**
     * Opens the GCV session for [request]: the gateway exchanges the customer's token for a GCV
     * token, which is stored. Gives the token, or the EWalletSDKError of a refusal.
     */
    suspend fun a(request: Request): Any? = transport.signedRequest(SignatureProvider.GCV2, request)

    companion object {
        init {
            // Registers this class with the native runtime before first use
            ClassInitializer.onInitialize(FlowHandler::class.java)
        }
    }
}
