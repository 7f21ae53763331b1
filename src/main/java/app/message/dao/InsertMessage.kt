/*
 * Stamps one message with the current time and the UNREAD status, then inserts it in a write
 * transaction through the DAO's insert adapter.
 */
package app.message.dao

import org.threeten.bp.Instant as DateTime
import fr.fensavo.macarte.data.model.message.Message
import fr.fensavo.macarte.data.model.message.MessageStatus

class InsertMessage(val repository: MessageRepository, val message: Message) {

    suspend operator fun invoke() {
        val dao = repository.dao
        val now = DateTime.now()
        val message = this.message
        // These assignments mutate the caller's Message, so its date and status stay changed after
        // the call.
        message.updateDate = now
        message.status = MessageStatus.UNREAD
        val db = dao.db
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            dao.messageInsertAdapter.insert(message)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
