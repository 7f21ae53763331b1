package app.message.dao

import androidx.room.RoomSQLiteQuery
import app.converters.ConverterUtils
import app.sql.DbQueryHelper
import app.util.CursorUtils
import fr.fensavo.macarte.data.model.message.Message
import fr.fensavo.macarte.data.model.message.MessageStatus

class GetMessagesByStatus(val repository: MessageRepository) {

    /**
     * Returns the first unread message of any type, or null when none is unread. If several rows
     * match, only the first one is read.
     */
    suspend operator fun invoke(): Message? {
        val dao = repository.dao
        val status = MessageStatus.UNREAD
        val query = RoomSQLiteQuery.a(1, "SELECT * FROM message WHERE status = ?")
        // Status is bound as its enum name, so stored values must match that name exactly.
        val statusName: String? = status.name
        if (statusName == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, statusName)
        }
        val db = dao.db
        db.assertNotSuspendingTransaction()
        val cursor = DbQueryHelper.query(db, query, false)
        try {
            // Columns are looked up by name because SELECT * gives no fixed order here.
            val idColumn = CursorUtils.columnIndex(cursor, "idMessage")
            val titleColumn = CursorUtils.columnIndex(cursor, "title")
            val textColumn = CursorUtils.columnIndex(cursor, "text")
            val typeColumn = CursorUtils.columnIndex(cursor, "type")
            val updateDateColumn = CursorUtils.columnIndex(cursor, "update_date")
            val endDateColumn = CursorUtils.columnIndex(cursor, "end_date")
            val linkColumn = CursorUtils.columnIndex(cursor, "link")
            val statusColumn = CursorUtils.columnIndex(cursor, "status")
            var message: Message? = null
            if (cursor.moveToFirst()) {
                val idMessage = if (cursor.isNull(idColumn)) null else cursor.getString(idColumn)
                val title = if (cursor.isNull(titleColumn)) null else cursor.getString(titleColumn)
                val text = if (cursor.isNull(textColumn)) null else cursor.getString(textColumn)
                val messageType = ConverterUtils.toMessageType(
                    if (cursor.isNull(typeColumn)) null else cursor.getString(typeColumn)
                )
                // Dates are stored as Long timestamps; a NULL column passes null to the converter.
                val updateDate = ConverterUtils.fromTimestamp(
                    if (cursor.isNull(updateDateColumn)) null else cursor.getLong(updateDateColumn)
                )
                val endDate = ConverterUtils.fromTimestamp(
                    if (cursor.isNull(endDateColumn)) null else cursor.getLong(endDateColumn)
                )
                val link = if (cursor.isNull(linkColumn)) null else cursor.getString(linkColumn)
                val messageStatus = ConverterUtils.toMessageStatus(
                    if (cursor.isNull(statusColumn)) null else cursor.getString(statusColumn)
                )
                message = Message(idMessage, title, text, messageType, updateDate, endDate, link, messageStatus)
            }
            return message
        } finally {
            // The cursor and query are released whether reading succeeds or throws.
            cursor.close()
            query.release()
        }
    }
}
