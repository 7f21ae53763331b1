package app.vallara.query

import androidx.room.M_2
import app.async.CoroutineLauncher
import app.card.dao.EligibleWelritecCardDao_Impl
import app.converters.ConverterUtils
import app.db.DbQueryHelper
import app.ids.DecryptedStringWrapper
import app.util.DispatcherHolder
import app.util.TaskScope
import enrollment.CardDetails

/**
 * Reads the idelex of every usable card in stored order. A single card is handed
 * to the DAO directly; several cards are reordered on [DispatcherHolder.background].
 * The cards are then refreshed and the refresh result returned.
 */
class ReorderCardsLambda(
    private val repository: WelritecCardRepositoryImpl,
    private val orderUpdate: CardDetails,
) : suspend (TaskScope) -> Any? {
    override suspend fun invoke(scope: TaskScope): Any? {
        val dao = repository.dao as EligibleWelritecCardDao_Impl
        // Backticks are needed because order is an SQL keyword. The ascending order here is the
        // order the idelex list is passed on in.
        val query = M_2.a(0, "SELECT idelex FROM eligible_welritec_card WHERE isUsable = 1 ORDER BY `order` ASC")
        val database = dao.database
        database.assertNotSuspendingTransaction()
        val cursor = DbQueryHelper.query(database, query, false)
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
