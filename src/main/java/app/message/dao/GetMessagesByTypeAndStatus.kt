/*
 * Finds one unread message of a given type. The type's enum name and the fixed UNREAD status name
 * are bound as the query's two parameters. The first matching row is mapped into a Message through
 * ConverterUtils. The cursor and the pooled query are released in finally whether mapping succeeds
 * or throws.
 */
package app.message.dao

import androidx.room.RoomSQLiteQuery
import app.converters.ConverterUtils
import androidx.room.util.query
import androidx.room.util.getColumnIndexOrThrow
import fr.fensavo.macarte.data.model.message.Message
import fr.fensavo.macarte.data.model.message.MessageStatus
import fr.fensavo.macarte.data.model.message.MessageType

class GetMessagesByTypeAndStatus(val repository: MessageRepository, val type: MessageType) {

    /**
     * Returns the first unread message of [type], or null when no row matches. If several rows
     * match, only the first one is read.
     */
    suspend operator fun invoke(): Message? {
        val dao = repository.dao
        // Status is not a constructor argument, so every call filters on UNREAD.
        val status = MessageStatus.UNREAD
        // Parameter 1 takes the type and parameter 2 the status, matching the order of the
        // placeholders in the SQL.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE type = ? and status = ?", 2)
        val typeName: String? = type.name
        if (typeName == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, typeName)
        }
        val statusName: String? = status.name
        if (statusName == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, statusName)
        }
        val db = dao.db
        db.assertNotSuspendingTransaction()
        val cursor = query(db, query, false, null)
        try {
            // Indices are looked up before moveToFirst, so a missing column throws even on an
            // empty result.
            val idColumn = getColumnIndexOrThrow(cursor, "idMessage")
            val titleColumn = getColumnIndexOrThrow(cursor, "title")
            val textColumn = getColumnIndexOrThrow(cursor, "text")
            val typeColumn = getColumnIndexOrThrow(cursor, "type")
            val updateDateColumn = getColumnIndexOrThrow(cursor, "update_date")
            val endDateColumn = getColumnIndexOrThrow(cursor, "end_date")
            val linkColumn = getColumnIndexOrThrow(cursor, "link")
            val statusColumn = getColumnIndexOrThrow(cursor, "status")
            var message: Message? = null
            if (cursor.moveToFirst()) {
                val idMessage = if (cursor.isNull(idColumn)) null else cursor.getString(idColumn)
                val title = if (cursor.isNull(titleColumn)) null else cursor.getString(titleColumn)
                val text = if (cursor.isNull(textColumn)) null else cursor.getString(textColumn)
                val messageType = ConverterUtils.findMessageType(
                    if (cursor.isNull(typeColumn)) null else cursor.getString(typeColumn)
                )
                // Dates are read as longs and passed through ConverterUtils.fromEpochMillis, and a
                // NULL column passes null to the converter.
                val updateDate = ConverterUtils.fromEpochMillis(
                    if (cursor.isNull(updateDateColumn)) null else cursor.getLong(updateDateColumn)
                )
                val endDate = ConverterUtils.fromEpochMillis(
                    if (cursor.isNull(endDateColumn)) null else cursor.getLong(endDateColumn)
                )
                val link = if (cursor.isNull(linkColumn)) null else cursor.getString(linkColumn)
                val messageStatus = ConverterUtils.findMessageStatus(
                    if (cursor.isNull(statusColumn)) null else cursor.getString(statusColumn)
                )
                // All fields but link are asserted non-null with !!, so a NULL column or a null
                // converter result throws NullPointerException rather than returning a partial
                // Message.
                message = Message(idMessage!!, title!!, text!!, messageType!!, updateDate!!, endDate!!, link, messageStatus!!)
            }
            return message
        } finally {
            cursor.close()
            query.release()
        }
    }
}
