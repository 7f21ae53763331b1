package app.vallara.query

import androidx.room.RoomSQLiteQuery
import app.async.CoroutineLauncher
import app.card.dao.EligibleWelritecCardDao_Impl
import app.converters.ConverterUtils
import androidx.room.util.query
import app.ids.DecryptedStringWrapper
import app.util.DispatcherHolder
import kotlinx.coroutines.CoroutineScope
import enrollment.CardDetails

/**
 * Reads the idelex of every usable card in stored order. A single card is handed
 * to the DAO directly; several cards are reordered on [DispatcherHolder.background].
 * The cards are then refreshed and the refresh result returned.
 */
class ReorderCardsLambda(
    private val repository: WelritecCardRepositoryImpl,
    private val orderUpdate: CardDetails,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = repository.dao as EligibleWelritecCardDao_Impl
        // Backticks are needed because order is an SQL keyword. The ascending order here is the
        // order the idelex list is passed on in.
        val query = RoomSQLiteQuery.acquire("SELECT idelex FROM eligible_welritec_card WHERE isUsable = 1 ORDER BY `order` ASC", 0)
        val database = dao.database
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false, null)
        val idelexes = try {
            val list = ArrayList<DecryptedStringWrapper>(cursor.count)
            while (cursor.moveToNext()) {
                // Only one column is selected, so index 0 is always idelex. A NULL is passed to
                // the converter as null.
                val idelex = if (cursor.isNull(0)) null else cursor.getString(0)
                list.add(ConverterUtils.toDecryptedStringWrapper(idelex))
            }
            list
        } finally {
            cursor.close()
            query.A()
        }
        // With zero cards no update is made, but the refresh below still runs. Every branch
        // reaches the refresh.
        when (idelexes.size) {
            0 -> Unit
            1 -> repository.dao.updateCard(idelexes[0])
            else -> CoroutineLauncher.runOn(
                DispatcherHolder.background,
                ReorderCardsUpdate(repository, orderUpdate, idelexes)
            )
        }
        return repository.refreshWelritecCards()
    }
}
