package app.ewallet.calls

import app.ewallet.base.CoroutineCalls
import gca.caps.ewallet.sdk.EWalletSDK

object SdkLogger : CoroutineCalls(){
    /**
     * Not suspend, so code outside a coroutine can call it directly.
     */
    fun logEvent(
        eventCode: EWalletSDK.EventCode,
        message: String,
        superUser: Boolean
    ) {
        // the third parameter of log keeps its default value
        EWalletSDK.sdk.log(eventCode, message, flush = superUser)
    }
}
