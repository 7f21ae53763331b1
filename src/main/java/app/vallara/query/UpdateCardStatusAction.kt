/*
 * Sets a new HCE status on one card inside a database transaction and returns the DAO's boolean
 * result. The raw id is wrapped in DecryptedStringWrapper first, so the DAO matches on the wrapped
 * value.
 */
package app.vallara.query

import app.card.dao.EligibleWelritecCardDao
import app.ids.DecryptedStringWrapper
import fr.fensavo.macarte.data.model.card.HceCardStatus

internal class UpdateCardStatusAction(
    private val cardId: String,
    private val repository: WelritecCardRepositoryImpl,
    private val status: HceCardStatus
) {
    suspend operator fun invoke(): Boolean {
        val cardIdWrapper = DecryptedStringWrapper(cardId)
        val daoImpl = repository.dao as EligibleWelritecCardDao
        val database = daoImpl.database
        database.beginTransaction()
        try {
            val updated = EligibleWelritecCardDao.updateHceCardStatus(daoImpl, cardIdWrapper, status)
            database.setTransactionSuccessful()
            // The finally block still runs after this return, so the update is committed; if the
            // update throws, the transaction is rolled back and the exception propagates.
            return updated
        } finally {
            database.endTransaction()
        }
    }
}
