/*
 * Counts rows of eligible_welritec_card whose isUsable equals 1, whatever their isPmpEligible
 * value, using the database of the owner's DAO cast to EligibleWelritecCardDao. The cursor and
 * pooled query are released in finally, and an empty cursor gives 0.
 */
package app.vallara.query

import androidx.room.RoomSQLiteQuery
import app.card.dao.EligibleWelritecCardDao
import androidx.room.util.query

class CountUsableEligibleWelritecCards(
    private val owner: WelritecCardRepositoryImpl
) {
    suspend operator fun invoke(): Int {
        val dao = owner.dao as EligibleWelritecCardDao
        val _request = RoomSQLiteQuery.acquire("SELECT count(1) FROM eligible_welritec_card WHERE isUsable = 1", 0)
        val db = dao.database
        db.assertNotSuspendingTransaction()
        val _cursor = query(db, _request, false, null)
        try {
            return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
        } finally {
            _cursor.close()
            _request.release()
        }
    }
}
