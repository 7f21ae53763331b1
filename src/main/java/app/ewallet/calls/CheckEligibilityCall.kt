/*
 * Defers the SDK wallet eligibility check for an event code until call() runs.
 */
package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK

class CheckEligibilityCall(
    private val eventCode: EWalletSDK.EventCode
) : SdkCall<Unit> {
    override suspend fun call() = EWalletSDK.wallet.checkEligibility(eventCode)
}
