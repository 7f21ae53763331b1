/*
 * Runs only when the DAO reports no favorite usable cards, and then deletes exactly one card. It
 * first looks for a usable card whose masked PAN ends in the same four digits as the given card
 * number and deletes the first match. If nothing matches, it deletes the first entry of the
 * supplied list.
 */
package app.vallara.query

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import app.card.dao.EligibleWelritecCardDaoImpl
import app.converters.ConverterUtils
import app.ids.DecryptedStringWrapper
import enrollment.CardDetails
import h3.DbQueryHelper

internal class SelectDefaultWelritecCard(
    private val repository: WelritecCardRepositoryImpl,
    private val card: CardDetails?,
    private val cards: List<DecryptedStringWrapper>
) {

    suspend operator fun invoke(){
        if (repository.dao.getFavoriteUsableCards().isEmpty()){
            // For a 16-character number such as 1234567812345678, substring(12) gives 5678; a null
            // card, a null number or any other length gives an empty string.
            val ending = card?.cardNumber
                ?.takeIf { it.length == 16 }
                ?.substring(12)
                ?: ""

            // Usable cards whose masked PAN ends with the same last four digits
            val daoImpl = repository.dao as EligibleWelritecCardDaoImpl
            val query = RoomSQLiteQuery.acquire("SELECT idelex FROM eligible_welritec_card WHERE isUsable = 1 and substr(maskedPan,-4) =?", 1)
            query.d(1, ending)
            val database = daoImpl.database
            // Room throws if this runs inside a suspending transaction, because the query below is
            // a blocking call.
            database.assertNotSuspendingTransaction()
            val cursor: Cursor = query(database, query, false, null)
            val cardsToDelete = try {
                val idelexes = ArrayList<DecryptedStringWrapper>(cursor.count)
                while (cursor.moveToNext()) {
                    // A NULL idelex column is passed on as null to ConverterUtils.fromString
                    // rather than being skipped.
                    val idelex = if (cursor.isNull(0)) null else cursor.getString(0)
                    idelexes.add(ConverterUtils.fromString(idelex))
                }
                idelexes
            } finally {
                // Closing the cursor in finally releases it even when a conversion throws partway
                // through the loop.
                cursor.close()
                query.A()
            }

            if (cardsToDelete.isNotEmpty()) {
                // Only the first matching card is deleted, even when several usable cards share
                // the last four digits.
                repository.dao.deleteByIdelex(cardsToDelete.first())
            } else {
                // The supplied list must not be empty here, or cards[0] throws
                // IndexOutOfBoundsException.
                repository.dao.deleteByIdelex(cards[0])
            }
        }
    }
}
