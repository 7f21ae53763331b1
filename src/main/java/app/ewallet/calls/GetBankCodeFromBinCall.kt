/*
 * Looks up a bank code String for the given bin through the SDK when call() runs.
 */
package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK

class GetBankCodeFromBinCall(
    private val eventCode: EWalletSDK.EventCode,
    private val bin: String
) : SdkCall<String> {
    override suspend fun call() = EWalletSDK.information.getBankCodeFromBin(eventCode, bin)
}
