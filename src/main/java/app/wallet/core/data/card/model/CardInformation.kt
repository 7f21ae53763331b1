package app.wallet.core.data.card.model

import app.macarte.core.domain.card.model.CardInfo
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.Ifr

/**
 * A card as the P2P screens show it: its label and masked number, and the account that it debits,
 * a savings account for a credit card.
 */
data class CardInformation(
    val idelco: String,
    val maskedPan: String,
    val productLabel: String,
    val accountId: String,
    val isSaving: Boolean,
    val isFavorite: Boolean
) {
    /** The card as the payment of a transfer takes it. */
    fun toCardInfo() = CardInfo(idelco, maskedPan, productLabel, accountId)
}

/** The card of a P2P-eligible wallet card. */
fun EligibleWelritecCard.toCardInformation() = CardInformation(
    idelco.fieldToEncrypt, maskedPan, productLabel, supportAccountId.fieldToEncrypt, ifr == Ifr.CREDIT, isFavoriteCard
)
