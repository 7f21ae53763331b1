/*
 * Runs the bam_card and bam_card_alerts statements on a Room database. Two insert adapters write
 * lists of cards and alerts, shared statements delete cards older than a threshold or empty a
 * table, and a raw query reads one owner's alerts for one masked PAN. Writes go through the
 * private inTransaction helper, so a throw rolls back everything the block did. Each shared
 * statement is acquired, bound, run and released in a finally block, so it is handed back even
 * when the update fails.
 */
package app.card.dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.converters.ConverterUtils
import app.ids.DecryptedStringWrapper
import fr.fensavo.macarte.data.model.card.AlertType
import fr.fensavo.macarte.data.model.card.VallaRa
import fr.fensavo.macarte.data.model.card.VallaRaAlerts
import org.threeten.bp.Instant

/**
 * The database's implementation of [VallaRaAlertsDao], over the bam_card and bam_card_alerts
 * tables. Each call runs in its own transaction; [replaceCards] runs whole in one.
 */
class VallaRaAlertsDao_Impl(val database: RoomDatabase) : VallaRaAlertsDao {

    val converter = ConverterUtils(1)

    /**
     * One adapter class serves both tables; the last argument picks which, 0 for the VallaRa lists
     * and 1 for the alert lists, as the two inserts below show.
     */
    private val insertAdapterOfVallaRa = CardEntityInsertAdapter(this, database, 0)

    private val insertAdapterOfAlerts = CardEntityInsertAdapter(this, database, 1)

    /**
     * Removes every card whose last_update is earlier than the value bound in deleteBefore; cards
     * updated exactly at the threshold stay.
     */
    private val deleteBeforeStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM bam_card WHERE last_update < ?"
    }

    private val clearAlertsStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM bam_card_alerts"
    }

    /** Empties bam_card; DeleteAllCardsAction runs it. */
    val clearStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM bam_card"
    }

    /**
     * Running in a transaction means a list is written whole or, if a row fails, not at all.
     */
    override fun insertVallaRa(list: List<VallaRa>) = inTransaction { insertAdapterOfVallaRa.insert(list) }

    override fun insertAlerts(list: List<VallaRaAlerts>) = inTransaction { insertAdapterOfAlerts.insert(list) }

    override fun deleteBefore(threshold: Instant) {
        database.assertNotSuspendingTransaction()
        val statement = deleteBeforeStatement.acquire()
        // The single placeholder takes the Instant as epoch milliseconds; the !! throws
        // NullPointerException if the conversion gives null.
        statement.bindLong(1, ConverterUtils.toEpochMillis(threshold)!!)
        try {
            inTransaction { statement.executeUpdateDelete() }
        } finally {
            // Returns the statement to its SharedSQLiteStatement so the next call can reuse it.
            deleteBeforeStatement.release(statement)
        }
    }

    override fun clearAlerts() {
        database.assertNotSuspendingTransaction()
        val statement = clearAlertsStatement.acquire()
        try {
            inTransaction { statement.executeUpdateDelete() }
        } finally {
            clearAlertsStatement.release(statement)
        }
    }

    /**
     * Runs the inherited replaceCards inside one transaction, so its writes commit together or
     * none of them do.
     */
    override fun replaceCards(listCards: List<VallaRa>) = inTransaction { super.replaceCards(listCards) }

    override fun getBamListCardAlerts(ownerId: DecryptedStringWrapper?, maskedPan: String?): MutableList<VallaRaAlerts?>? {
        // The 2 is the number of placeholders the query binds below.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM bam_card_alerts WHERE idElementContratExterne = ? and maskedPAN = ?", 2
        )
        // The owner id is encoded before binding, and rows are read back through
        // decodeEncryptedId. A null owner or maskedPan binds SQL NULL, and since "= NULL" never
        // matches, the list then comes back empty.
        query.bindStringOrNull(1, ConverterUtils.encodeEncryptedId(ownerId))
        query.bindStringOrNull(2, maskedPan)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false, null)
        try {
            // Columns are found by name once before the loop; a missing column throws instead of
            // reading the wrong index.
            val maskedPanIndex = getColumnIndexOrThrow(cursor, "maskedPAN")
            val contractIndex = getColumnIndexOrThrow(cursor, "idElementContratExterne")
            val eligibleIndex = getColumnIndexOrThrow(cursor, "eligible")
            val thresholdIndex = getColumnIndexOrThrow(cursor, "threshold")
            val typeIndex = getColumnIndexOrThrow(cursor, "type")
            // Sized from the cursor's row count, so no resizing happens while rows are added.
            val result = ArrayList<VallaRaAlerts?>(cursor.count)
            while (cursor.moveToNext()) {
                // Each row becomes one VallaRaAlerts: a non-zero eligible is true, and a null or
                // unrecognised type becomes AlertType.UNKNOWN rather than null.
                result.add(
                    VallaRaAlerts(
                        if (cursor.isNull(maskedPanIndex)) null else cursor.getString(maskedPanIndex),
                        ConverterUtils.decodeEncryptedId(if (cursor.isNull(contractIndex)) null else cursor.getString(contractIndex)),
                        cursor.getInt(eligibleIndex) != 0,
                        if (cursor.isNull(thresholdIndex)) null else cursor.getString(thresholdIndex),
                        ConverterUtils.findAlertType(if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)) ?: AlertType.UNKNOWN
                    )
                )
            }
            return result
        } finally {
            // Closing the cursor and releasing the pooled query in finally happens on both the
            // return and the throw paths.
            cursor.close()
            query.release()
        }
    }

    /**
     * Inline, so the block runs in the caller's frame and its value is returned straight through.
     */
    private inline fun <T> inTransaction(block: () -> T): T {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val result = block()
            // Marked successful only after the block returns; if the block throws, this line is
            // skipped and endTransaction rolls the work back.
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }
}
