/*
 * Counts rows of eligible_welritec_card where both isPmpEligible and isUsable equal 1, using the
 * database of the owner's DAO cast to EligibleWelritecCardDao. The cursor and the pooled query are
 * always released in finally, and an empty cursor gives 0.
 */
package app.vallara.query

import androidx.room.RoomSQLiteQuery
import app.card.dao.EligibleWelritecCardDao
import androidx.room.util.query

class CountPmpEligibleWelritecCards(
    private val owner: WelritecCardRepositoryImpl
) {
    suspend operator fun invoke(): Int {
        val dao = owner.dao as EligibleWelritecCardDao
        val _request = RoomSQLiteQuery.acquire("SELECT count(1) FROM eligible_welritec_card WHERE isPmpEligible = 1 and isUsable = 1", 0)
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
