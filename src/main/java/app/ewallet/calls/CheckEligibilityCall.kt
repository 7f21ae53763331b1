package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK

class CheckEligibilityCall(
    private val eventCode: EWalletSDK.EventCode
) {
    /**
     * Eligibility is queried per call(), and the instance keeps only eventCode.
     */
    suspend fun call() = EWalletSDK.wallet.checkEligibility(eventCode)
}
