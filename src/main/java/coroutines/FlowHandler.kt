package coroutines

import protect.runtime.ClassInitializer
import app.wallet.token.Transport
import kotlin.coroutines.Continuation
import prefs.AppSettings
import request.Request
import session.BaseSdkSession

class FlowHandler(
    @JvmField val config: AppSettings,
    @JvmField val transport: Transport,
) : BaseSdkSession() {

    /**
     * Native. It takes a Continuation, so it may return the coroutine suspension marker rather
     * than a result.
     */
    external fun a(request: Request, continuation: Continuation<*>): Any?

    companion object {
        init {
            // Registers this class with the native runtime before first use
            ClassInitializer.onInitialize(FlowHandler::class.java)
        }
    }
}
