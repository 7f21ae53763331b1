package app.vallara.query

import U7.V_2
import app.card.dao.CardDaoBase
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import kotlinx.coroutines.withContext

internal class WelritecCardRepositoryImpl(
    val dao: CardDaoBase
) : EligibleWelritecCardRepository {

    override suspend fun getWelritecCardsOrderedByFavorite(): List<EligibleWelritecCard> =
        with(withContext(V_2.b) { LoadUsableCardsLambda(this@WelritecCardRepositoryImpl)() }) {
            // Empty or single-card lists are returned unchanged. first() would throw on an empty
            // list.
            if (size in 0..1) {
                this
            } else {
                // The first card keeps its place, the others are sorted behind it
                val dropedFromIndex = drop(1).sortedBy { card -> card.rank }
                // Example: ranks [5, 3, 1] become [5, 1, 3], because the first card is never
                // re-sorted.
                val linkedListOf = mutableListOf(first())
                linkedListOf.addAll(dropedFromIndex)
                linkedListOf
            }
        }

    override suspend fun refreshWelritecCards() = withContext(V_2.b) {
        FindSingleEligibleWelritecCard(this@WelritecCardRepositoryImpl)()
    }

    override suspend fun clearWelritecCards() = withContext(V_2.b) {
        GetUsableEligibleWelritecCards(this@WelritecCardRepositoryImpl)()
    }

    /**
     * The update runs inside withContext, off the caller's context.
     */
    override suspend fun saveWelritecCard(card: EligibleWelritecCard) {
        withContext(V_2.b) {
            dao.updateCard(card)
        }
    }
}
