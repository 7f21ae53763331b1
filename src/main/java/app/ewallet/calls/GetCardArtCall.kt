/*
 * Fetches the card art for an id from the SDK as raw bytes when call() runs.
 */
package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK

class GetCardArtCall(
    private val eventCode: EWalletSDK.EventCode,
    private val cardArtId: String
) : SdkCall<ByteArray> {
    override suspend fun call() = EWalletSDK.information.getCardArt(eventCode, cardArtId)
}
