package app.welritec.cardselection

import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

/**
 * The choice of the favourite card among the eligible cards; WelritecCardSelector is the app's one,
 * declared once for each event that the choice is sent with.
 */
interface CardInteractor {

    suspend fun selectCard(card: EligibleWelritecCard): NoActiveCardCoroutine

    suspend fun markCardAsFavorite(card: EligibleWelritecCard, useFavorite: Boolean): NoActiveCardCoroutine

    suspend fun loadCards(useFavorite: Boolean): SyncResult
}
