/*
 * Borrows the DAO's pooled status statement, binds the numeric status code as its first parameter
 * and runs it as a blocking write in a committed transaction. It then hands the statement back to
 * the pool, even if the write fails.
 */
package app.vallara.query

import app.card.dao.EligibleWelritecCardDao
import kotlinx.coroutines.CoroutineScope
import fr.fensavo.macarte.data.model.card.HceCardStatus

/**
 * Runs the DAO's shared HCE status statement with [HceCardStatus.UNDEFINED]
 * bound as its only argument, inside a transaction.
 */
class ClearHceCardStatusLambda(
    private val repository: WelritecCardRepositoryImpl,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val status = HceCardStatus.UNDEFINED
        val dao = repository.dao as EligibleWelritecCardDao
        val database = dao.database
        // Throws while a suspending Room transaction is active, since this blocking write cannot
        // join it.
        database.assertNotSuspendingTransaction()
        val statusStatement = dao.hceCardStatusStatement
        val statement = statusStatement.acquire()
        statement.bindLong(1, status.value.toLong())
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            // Runs after endTransaction on success and on failure, so the statement always returns
            // to the pool.
            statusStatement.release(statement)
        }
    }
}
