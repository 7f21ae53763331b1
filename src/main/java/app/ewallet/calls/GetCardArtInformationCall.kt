/*
 * Fetches CardArtInformation for a card bin, art id and art type through the SDK when call() runs.
 */
package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.information.CardArtInformation

class GetCardArtInformationCall(
    private val eventCode: EWalletSDK.EventCode,
    private val cardBin: String,
    private val cardArtId: String,
    private val cardArtType: String
) : SdkCall<CardArtInformation> {
    /**
     * All three are Strings, so a swapped argument order would still compile.
     */
    override suspend fun call() = EWalletSDK.information.getCardArtInformation(eventCode, cardBin, cardArtId, cardArtType)
}
