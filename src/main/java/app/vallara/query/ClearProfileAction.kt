/*
 * Empties the profile table through the DAO's prepared clear statement and commits only if execute
 * returns normally.
 */
package app.vallara.query

import app.card.dao.ProfileDao

internal class ClearProfileAction(private val repository: ProfileRepository2) {

    // Runs the shared delete statement inside a transaction.
    suspend operator fun invoke() {
        val dao = repository.profileDao as ProfileDao
        val database = dao.database
        database.assertNotSuspendingTransaction()
        val clearStatement = dao.clearStatement
        val statement = clearStatement.acquire()
        database.beginTransaction()
        try {
            statement.execute()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            // The statement is released after the transaction ends, even when execute throws, so
            // it can be acquired again.
            clearStatement.release(statement)
        }
    }
}
