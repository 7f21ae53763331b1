package app.card.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * The shared statements of the eligible_welritec_card table; [kind] picks the statement: 0 deletes
 * one card, 1 deletes every card, 3 sets the HCE status of one card, any other clears the status of
 * every card.
 */
class CardStatement(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = when (kind) {
        0 -> "DELETE FROM eligible_welritec_card WHERE idelex = ?"
        1 -> "DELETE FROM eligible_welritec_card"
        3 -> "UPDATE eligible_welritec_card SET hceCardStatus = ? WHERE idelex = ?"
        else -> "UPDATE eligible_welritec_card SET hceCardStatus = ?"
    }
}
