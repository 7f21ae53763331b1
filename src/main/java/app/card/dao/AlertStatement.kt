package app.card.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * The shared statements of the card_alert table: 0 deletes every alert; any other kind updates the
 * settings of the alert of one card and type.
 */
class AlertStatement(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = when (kind) {
        0 -> "DELETE FROM card_alert"
        else -> "UPDATE card_alert SET topAlert = ?, minValue = ?, activated = ?, eligible = ? WHERE idelco = ? AND type = ?"
    }
}
