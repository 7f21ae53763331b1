/*
 * Defers the SDK wallet enrolment check for an event code until call() runs.
 */
package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK

class CheckEnrolmentCall(
    private val eventCode: EWalletSDK.EventCode
) : SdkCall<Unit> {
    override suspend fun call() = EWalletSDK.wallet.checkEnrolment(eventCode)
}
