package app.ewallet

import app.result.CardsResult
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.information.CardArtInformation

/** Where the card screens get a card's art and the information that names it. */
interface EligibleCardRepository {
    suspend fun launchEWallet(cardArtId: String): CardsResult<ByteArray, EWalletSDKError>

    suspend fun fetchCardArtInformation(cardBin: String, cardArtId: String, cardArtType: String): CardsResult<CardArtInformation, EWalletSDKError>
}
