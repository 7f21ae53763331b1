/*
 * Backs the card repository with a CardDaoBase and runs every DAO call on Dispatchers.IO. Loading,
 * refreshing and clearing each delegate to a separate action object built with this repository,
 * and that object reads the dao field. The load result is then reordered, and saving goes straight
 * to the DAO.
 */
package app.vallara.query

import app.card.dao.CardDaoBase
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WelritecCardRepositoryImpl(
    val dao: CardDaoBase
) : EligibleWelritecCardRepository {

    override suspend fun getWelritecCardsOrderedByFavorite(): List<EligibleWelritecCard> =
        with(withContext(Dispatchers.IO) { LoadUsableCardsLambda(this@WelritecCardRepositoryImpl)() }) {
            // Lists of zero or one card are returned unchanged, since there is nothing to reorder
            // behind the first card.
            if (size in 0..1) {
                this
            } else {
                // The first card keeps its place, the others are sorted behind it
                val dropedFromIndex = drop(1).sortedBy { card -> card.order }
                // Example: orders [5, 3, 1] become [5, 1, 3], because the first card is never
                // re-sorted.
                val linkedListOf = mutableListOf(first())
                // Appending the sorted rest keeps the first card at index 0, giving a new mutable
                // list rather than the loaded one.
                linkedListOf.addAll(dropedFromIndex)
                linkedListOf
            }
        }

    override suspend fun refreshWelritecCards() = withContext(Dispatchers.IO) {
        FindSingleEligibleWelritecCard(this@WelritecCardRepositoryImpl)()
    }

    override suspend fun clearWelritecCards() = withContext(Dispatchers.IO) {
        GetUsableEligibleWelritecCards(this@WelritecCardRepositoryImpl)()
    }

    override suspend fun saveWelritecCard(card: EligibleWelritecCard) {
        withContext(Dispatchers.IO) {
            // Saving goes through updateCard.
            dao.updateCard(card)
        }
    }
}
