package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK

class GetCardArtInformationCall(
    private val eventCode: EWalletSDK.EventCode,
    private val cardBin: String,
    private val cardArtId: String,
    private val cardArtType: String
) {
    /**
     * All three are Strings, so swapping any two still compiles silently.
     */
    suspend fun call() = EWalletSDK.information.getCardArtInformation(eventCode, cardBin, cardArtId, cardArtType)
}
