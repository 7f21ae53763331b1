/*
 * Runs the DAO's shared clear statement as an update-delete inside one transaction, committing
 * only on success, then hands the statement back to the DAO in finally.
 */
package app.vallara.query

class DeleteAllCardsAction(
    val repository: VallaRaRepository
) {
    suspend operator fun invoke() {
        val db = repository.dao.database
        db.assertNotSuspendingTransaction()
        val stmt = repository.dao.clearStatement.acquire()
        db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            repository.dao.clearStatement.release(stmt)
        }
    }
}
