/*
 * Runs the DAO's prepared expiry statement in a write transaction, with the current time in epoch
 * milliseconds bound as its single parameter.
 */
package app.message.dao

import app.converters.ConverterUtils
import org.threeten.bp.Instant as DateTime

class DeleteExpiredMessages(val repository: MessageRepository) {

    suspend operator fun invoke() {
        val dao = repository.dao
        val now = DateTime.now()
        val db = dao.db
        db.assertNotSuspendingTransaction()
        val statement = dao.deleteExpiredStatement
        val stmt = statement.acquire()
        val timestamp: Long? = ConverterUtils.toEpochMillis(now)
        if (timestamp == null) {
            stmt.bindNull(1)
        } else {
            stmt.bindLong(1, timestamp)
        }
        db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            // Releasing in finally returns the statement to its pool even when the delete throws,
            // which then rolls back because success was never marked.
            statement.release(stmt)
        }
    }
}
