/*
 * Defers the SDK device-activation check for an event code until call() runs.
 */
package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK

class CheckDeviceActivatedCall(
    private val eventCode: EWalletSDK.EventCode
) : SdkCall<Unit> {
    override suspend fun call() = EWalletSDK.information.checkDeviceActivated(eventCode)
}
