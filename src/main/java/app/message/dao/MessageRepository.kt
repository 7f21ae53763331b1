/*
 * Runs each message query on the query thread of dao, so that callers suspend rather than block.
 * Every method builds its query object from this repository and its arguments and invokes it
 * inside that call, returning what the query returns.
 */
package app.message.dao

import dao.MessageQueries_Impl
import fr.fensavo.macarte.data.model.message.Message
import fr.fensavo.macarte.data.model.message.MessageStatus
import fr.fensavo.macarte.data.model.message.MessageType

/**
 * The stored messages, as the message screens and fetcher use them; each call runs its query on
 * [dao]'s database.
 */
class MessageRepository(val dao: MessageQueries_Impl) {

    suspend fun deleteExpiredMessages() = dao.onQueryThread { DeleteExpiredMessages(this@MessageRepository)() }

    suspend fun getAllMessageIds(): List<String?> = dao.onQueryThread { GetAllMessageIds(this@MessageRepository)() }

    suspend fun insertMessage(message: Message) = dao.onQueryThread { InsertMessage(this@MessageRepository, message)() }

    suspend fun markAllMessagesAsRead() = dao.onQueryThread { MarkAllMessagesAsRead(this@MessageRepository)() }

    suspend fun markMessageAsRead(idMessage: String?) = dao.onQueryThread { MarkMessageAsRead(this@MessageRepository, idMessage)() }

    /**
     * status must be the exact name of a MessageStatus constant; for any other string valueOf
     * throws inside the query call, and the query does not run.
     */
    suspend fun getMessagesByStatus(status: String): Message? =
        dao.onQueryThread { GetMessagesByStatus(this@MessageRepository, MessageStatus.valueOf(status))() }

    suspend fun getMessageByType(type: MessageType): Message? =
        dao.onQueryThread { GetMessagesByTypeAndStatus(this@MessageRepository, type)() }
}
