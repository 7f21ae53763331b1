package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK

class GetCardArtCall(
    private val eventCode: EWalletSDK.EventCode,
    private val cardArtId: String
) {
    /**
     * Keeps no result, so each call() issues a new card art request.
     */
    suspend fun call() = EWalletSDK.information.getCardArt(eventCode, cardArtId)
}
