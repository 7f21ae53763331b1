/*
 * Runs the DAO's prepared mark-read statement in a write transaction, binding READ's enum name as
 * parameter 1 and the message id as parameter 2.
 */
package app.message.dao

import fr.fensavo.macarte.data.model.message.MessageStatus

class MarkMessageAsRead(val repository: MessageRepository, val idMessage: String?) {

    suspend operator fun invoke() {
        val dao = repository.dao
        val status = MessageStatus.READ
        val db = dao.db
        db.assertNotSuspendingTransaction()
        val statement = dao.markMessageAsReadStatement
        val stmt = statement.acquire()
        val statusName: String? = status.name
        if (statusName == null) {
            stmt.bindNull(1)
        } else {
            stmt.bindString(1, statusName)
        }
        val id = idMessage
        if (id == null) {
            // A null id binds SQL NULL rather than being rejected, so the statement still runs.
            stmt.bindNull(2)
        } else {
            stmt.bindString(2, id)
        }
        db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            // Returns the pooled statement even when the update throws.
            statement.release(stmt)
        }
    }
}
