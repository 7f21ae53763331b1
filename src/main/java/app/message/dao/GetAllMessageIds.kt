package app.message.dao

import androidx.room.RoomSQLiteQuery
import app.sql.DbQueryHelper

class GetAllMessageIds(val repository: MessageRepository) {

    /**
     * Returns every idMessage in cursor order; NULL values stay as null entries, and an empty
     * table gives an empty list.
     */
    suspend operator fun invoke(): List<String?> {
        val dao = repository.dao
        val query = RoomSQLiteQuery.a(0, "SELECT idMessage FROM message")
        val db = dao.db
        db.assertNotSuspendingTransaction()
        val cursor = DbQueryHelper.query(db, query, false)
        try {
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return list
        } finally {
            // Both the cursor and the query are released even if reading throws.
            cursor.close()
            query.release()
        }
    }
}
