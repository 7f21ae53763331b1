package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK

class GetKeypadCall(
    private val eventCode: EWalletSDK.EventCode
) {
    /**
     * Like authenticate, getKeypad receives eventCode.name rather than the enum value.
     */
    suspend fun call() = EWalletSDK.authentication.getKeypad(eventCode.name)
}
