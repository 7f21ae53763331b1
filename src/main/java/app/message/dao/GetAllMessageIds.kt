/*
 * Reads the idMessage column of every row of the message table into a list, in cursor order, with
 * a null entry for each row whose id is NULL.
 */
package app.message.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query

class GetAllMessageIds(val repository: MessageRepository) {

    suspend operator fun invoke(): List<String?> {
        val dao = repository.dao
        val query = RoomSQLiteQuery.acquire("SELECT idMessage FROM message", 0)
        val db = dao.db
        db.assertNotSuspendingTransaction()
        val cursor = query(db, query, false, null)
        try {
            // Sized from the row count, so an empty table gives an empty list.
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return list
        } finally {
            cursor.close()
            query.release()
        }
    }
}
