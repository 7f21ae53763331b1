/*
 * Deletes rows by running the DAO's shared prepared statement inside a transaction. If
 * executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls back.
 * The statement is always returned to the shared holder.
 */
package app.vallara.query

import app.card.dao.EligibleWelritecCardDao

class DeleteEligibleWelritecCards(
    private val owner: WelritecCardRepositoryImpl
) {
    suspend operator fun invoke() {
        val dao = owner.dao as EligibleWelritecCardDao
        val db = dao.database
        db.assertNotSuspendingTransaction()
        val sharedStatement = dao.__preparedStmtOfDeleteAll
        val statement = sharedStatement.acquire()
        db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            sharedStatement.release(statement)
        }
    }
}
