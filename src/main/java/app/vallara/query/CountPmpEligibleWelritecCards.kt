package app.vallara.query

import androidx.room.M_2
import app.card.dao.EligibleWelritecCardDaoImpl
import app.database.DbQueryHelper

class CountPmpEligibleWelritecCards(
    private val owner: WelritecCardRepositoryImpl
) {
    /**
     * Both isPmpEligible and isUsable must equal 1, so a row with either flag null or 0 is
     * excluded.
     */
    suspend operator fun invoke(): Int {
        val dao = owner.dao as EligibleWelritecCardDaoImpl
        val _request = M_2.a(0, "SELECT count(1) FROM eligible_welritec_card WHERE isPmpEligible = 1 and isUsable = 1")
        val db = dao.__db
        db.assertNotSuspendingTransaction()
        val _cursor = DbQueryHelper.query(db, _request, false)
        try {
            // count(1) returns one row even when nothing matches. The 0 fallback only covers a
            // cursor with no rows.
            return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
        } finally {
            _cursor.close()
            _request.A()
        }
    }
}
