package app.vallara.query

import app.card.dao.EligibleWelritecCardDaoImpl
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

internal class ReplaceWelritecCardsAction(
    private val repository: WelritecCardRepositoryImpl,
    private val cards: List<EligibleWelritecCard>
) {

    suspend operator fun invoke() {
        val daoImpl = repository.dao as EligibleWelritecCardDaoImpl
        val database = daoImpl.database
        // The whole synchronize runs in one transaction, so an exception rolls back every change
        // to the card list.
        database.beginTransaction()
        try {
            EligibleWelritecCardDaoImpl.synchronize(daoImpl, cards)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

}
