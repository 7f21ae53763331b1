/*
 * Replaces the stored cards with a given list inside one database transaction on the repository's
 * DAO.
 */
package app.vallara.query

import app.card.dao.EligibleWelritecCardDao
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

internal class ReplaceWelritecCardsAction(
    private val repository: WelritecCardRepositoryImpl,
    private val cards: List<EligibleWelritecCard>
) {

    suspend operator fun invoke() {
        // The cast throws ClassCastException if the repository holds some other CardDaoBase
        // implementation.
        val daoImpl = repository.dao as EligibleWelritecCardDao
        val database = daoImpl.database
        database.beginTransaction()
        try {
            EligibleWelritecCardDao.synchronize(daoImpl, cards)
            // Reached only if synchronize returns normally; endTransaction then commits, and if it
            // throws, the finally block rolls everything back.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

}
