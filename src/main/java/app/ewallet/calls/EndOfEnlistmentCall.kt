/*
 * Passes an enlistment id to the SDK wallet endOfEnlistment call, deferred until call() runs.
 */
package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK

class EndOfEnlistmentCall(
    private val eventCode: EWalletSDK.EventCode,
    private val enlistmentId: String
) : SdkCall<Unit> {
    override suspend fun call() =EWalletSDK.wallet.endOfEnlistment(eventCode, enlistmentId)
}
