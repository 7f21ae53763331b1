package app.vallara.query

import androidx.room.M_2
import app.card.dao.EligibleWelritecCardDaoImpl
import app.database.DbQueryHelper

class CountUsableEligibleWelritecCards(
    private val owner: WelritecCardRepositoryImpl
) {
    /**
     * Counts rows with isUsable = 1 only, and no obsolete-date filter applies. A null isUsable is
     * not counted.
     */
    suspend operator fun invoke(): Int {
        val dao = owner.dao as EligibleWelritecCardDaoImpl
        val _request = M_2.a(0, "SELECT count(1) FROM eligible_welritec_card WHERE isUsable = 1")
        val db = dao.__db
        db.assertNotSuspendingTransaction()
        val _cursor = DbQueryHelper.query(db, _request, false)
        try {
            // count(1) returns one row even on an empty table. The 0 fallback only covers a cursor
            // with no rows.
            return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
        } finally {
            _cursor.close()
            _request.A()
        }
    }
}
