/*
 * Inserts one profile through the DAO's insertion adapter inside a transaction and returns the row
 * ids that the adapter reports.
 */
package app.vallara.query

import app.card.dao.ProfileDao
import fr.fensavo.macarte.data.model.Profile

internal class InsertProfileAction(
    private val repository: ProfileRepository2,
    private val profile: Profile
) {
    suspend operator fun invoke(): List<Long> {
        // The adapter takes an array, so the single profile is wrapped and the id list holds one
        // entry for it.
        val profiles = arrayOf(profile)
        val dao = repository.profileDao as ProfileDao
        val database = dao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            val ids = dao.profileInsertionAdapter.insertAndReturnIdsList(profiles)
            database.setTransactionSuccessful()
            ids
        } finally {
            database.endTransaction()
        }
    }
}
