package app.card.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * The shared statements of the profile table: kind 0 deletes the stored profile. The other kinds
 * that ProfileDao creates have no statement here.
 */
class ProfileStatement(database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = when (kind) {
        0 -> "DELETE FROM profile"
        else -> throw IllegalStateException("No profile statement of kind $kind")
    }
}
