/*
 * Runs the DAO's prepared mark-all statement once in a write transaction, with READ's enum name
 * bound as its single parameter.
 */
package app.message.dao

import fr.fensavo.macarte.data.model.message.MessageStatus

class MarkAllMessagesAsRead(val repository: MessageRepository) {

    suspend operator fun invoke() {
        val dao = repository.dao
        val status = MessageStatus.READ
        val db = dao.db
        db.assertNotSuspendingTransaction()
        val statement = dao.markAllMessagesAsReadStatement
        val stmt = statement.acquire()
        val statusName: String? = status.name
        if (statusName == null) {
            stmt.bindNull(1)
        } else {
            stmt.bindString(1, statusName)
        }
        db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            // Marking success before endTransaction commits the update; if executeUpdateDelete
            // throws, this step is skipped and the transaction rolls back.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            statement.release(stmt)
        }
    }
}
