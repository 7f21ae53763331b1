/*
 * Reads the phone column of the first profile row and returns its decoded value.
 */
package app.vallara.query

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import app.card.dao.ProfileDao
import app.ids.DecryptedStringWrapper
import app.converters.ConverterUtils
import androidx.room.util.query

internal class FindPhoneAction(private val repository: ProfileRepository2) {
    suspend operator fun invoke(): String {
        val dao = repository.profileDao as ProfileDao
        val query = RoomSQLiteQuery.acquire("SELECT phone FROM profile LIMIT 1", 0)
        val database = dao.database
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, query, false, null)
        var phone: DecryptedStringWrapper? = null
        try {
            if (cursor.moveToFirst()) {
                // A SQL NULL becomes a null string, which is passed to decodeEncryptedId
                // unchanged.
                val value = if (!cursor.isNull(0)) cursor.getString(0) else null
                phone = ConverterUtils.decodeEncryptedId(value)
            }
        } finally {
            cursor.close()
            // Releasing in finally frees the cursor and the query even if decoding throws.
            query.release()
        }
        // If the table is empty, phone stays null and the !! throws a NullPointerException.
        return phone!!.value
    }
}
