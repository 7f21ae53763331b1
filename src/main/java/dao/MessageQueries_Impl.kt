package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.card.dao.MessageQueries
import app.converters.ConverterUtils
import fr.fensavo.macarte.data.model.message.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The database's implementation of [MessageQueries]: the insert adapter and shared statements of
 * the message table.
 */
class MessageQueries_Impl(val db: RoomDatabase) : MessageQueries() {

    /** A message already stored under the same id is replaced. */
    val messageInsertAdapter = object : EntityInsertionAdapter<Message>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `message` (`idMessage`,`title`,`text`,`type`,`update_date`,`end_date`,`link`,`status`) VALUES (?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Message) {
            statement.bindString(1, entity.idMessage)
            statement.bindString(2, entity.title)
            statement.bindString(3, entity.text)
            statement.bindString(4, entity.type.name)
            val updateDate = ConverterUtils.toEpochMillis(entity.updateDate)
            if (updateDate == null) statement.bindNull(5) else statement.bindLong(5, updateDate)
            val endDate = ConverterUtils.toEpochMillis(entity.endDate)
            if (endDate == null) statement.bindNull(6) else statement.bindLong(6, endDate)
            val link = entity.link
            if (link == null) statement.bindNull(7) else statement.bindString(7, link)
            statement.bindString(8, entity.status.name)
        }
    }

    /** Deletes the messages whose end date is before the bound time. */
    val deleteExpiredStatement = statement("DELETE FROM message WHERE end_date < ?")

    val markAllMessagesAsReadStatement = statement("UPDATE message SET status = ?")

    val markMessageAsReadStatement = statement("UPDATE message SET status = ? WHERE idMessage = ?")

    /** Runs [block] off the calling thread, as Room runs a suspending DAO call. */
    suspend fun <T> onQueryThread(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }

    private fun statement(sql: String) = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = sql
    }
}
