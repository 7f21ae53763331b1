package app.vallara.query

import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

/**
 * The eligible cards (`eligible_welritec_card`) as the login, enrolment and payment flows read
 * them. refreshWelritecCards gives the one recent favourite card, clearWelritecCards the recent
 * usable cards.
 */
interface EligibleWelritecCardRepository {
    suspend fun getWelritecCardsOrderedByFavorite(): List<EligibleWelritecCard>

    suspend fun refreshWelritecCards(): EligibleWelritecCard?

    suspend fun clearWelritecCards(): ArrayList<EligibleWelritecCard>

    suspend fun saveWelritecCard(card: EligibleWelritecCard)

    /** Whether a usable card is stored. */
    suspend fun anyUsableCard(): Boolean = clearWelritecCards().isNotEmpty()

    /** How many usable cards may pay by phone (PMP). */
    suspend fun countPmpEligibleWelritecCards(): Int = clearWelritecCards().count { it.isPmpEligible }
}
