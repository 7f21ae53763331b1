/*
 * Fetches a KeypadResponse from the SDK when call() runs.
 */
package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.auth.KeypadResponse

class GetKeypadCall(
    private val event: EWalletSDK.EventCode
) : SdkCall<KeypadResponse> {
    /**
     * Like AuthenticateCall, passes the event code's name rather than the enum.
     */
    override suspend fun call() = EWalletSDK.authentication.getKeypad(event.name)
}
