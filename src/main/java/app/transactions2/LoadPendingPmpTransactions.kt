/*
 * Loads every unconsolidated PMP transaction and marks those dated before since as consolidated
 * under the given merchant name. It returns the ones inside the half-open window from since up to
 * until, sorted. All rows are read and decoded first, and the cursor is closed and the query
 * released before any update runs. Each older record is then updated in its own database
 * transaction. The returned records come from the list read before the updates. Records dated at
 * or after until are neither updated nor returned.
 */
package app.transactions2

import kotlinx.coroutines.CoroutineScope

import androidx.room.RoomSQLiteQuery
import app.converters.ConverterUtils
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.ids.DecryptedStringWrapper
import app.payment.TransactionOperation
import app.payment.TransactionRecord
import app.payment.TransactionStatus
import app.payment.TransactionType
import app.sorting.SortComparator
import app.transactions.TransactionDaoImpl
import android.util.Log

public suspend fun loadPendingPmpTransactions(
    repository: TransactionRepository,
    until: Long,
    since: Long,
    merchantName: String
): List<TransactionRecord> {
    val transactionDao = repository.transactionDao
    // Wrapped once, so the same wrapper is logged and encoded for every consolidated row.
    val finalMerchantName = DecryptedStringWrapper(merchantName)
    val daoImpl = transactionDao as TransactionDaoImpl
    // One placeholder for the type name; consolidated = 0 limits the read to rows not yet
    // consolidated.
    val query = RoomSQLiteQuery.acquire("SELECT * FROM transaction_record WHERE type = ? AND consolidated = 0", 1)
    // Type is stored as the enum name, so PMP is bound as text and read back with valueOf.
    query.bindString(1, TransactionType.PMP.name)
    val database = daoImpl.database
    database.assertNotSuspendingTransaction()
    val cursor = query(database, query, false, null)
    // The try is an expression whose value is the decoded list; its finally block closes the
    // cursor and releases the query before the update loop touches the database.
    val pending = try {
        val idIndex = getColumnIndexOrThrow(cursor, "id")
        val amountIndex = getColumnIndexOrThrow(cursor, "amount")
        val currencyIndex = getColumnIndexOrThrow(cursor, "currency")
        val amountInEuroIndex = getColumnIndexOrThrow(cursor, "amountInEuro")
        val operationIndex = getColumnIndexOrThrow(cursor, "operation")
        val statusIndex = getColumnIndexOrThrow(cursor, "status")
        val nameIndex = getColumnIndexOrThrow(cursor, "name")
        val typeIndex = getColumnIndexOrThrow(cursor, "type")
        val dateIndex = getColumnIndexOrThrow(cursor, "date")
        val atcIndex = getColumnIndexOrThrow(cursor, "atc")
        val dcIdIndex = getColumnIndexOrThrow(cursor, "dcId")
        val tokenLastDigitsIndex = getColumnIndexOrThrow(cursor, "tokenLastDigits")
        val reasonIndex = getColumnIndexOrThrow(cursor, "reason")
        val contactIndex = getColumnIndexOrThrow(cursor, "contact")
        val contactEmailIndex = getColumnIndexOrThrow(cursor, "contactEmail")
        val contactPhoneIndex = getColumnIndexOrThrow(cursor, "contactPhone")
        val schemeIndex = getColumnIndexOrThrow(cursor, "scheme")
        val consolidatedIndex = getColumnIndexOrThrow(cursor, "consolidated")
        val transactionRefIndex = getColumnIndexOrThrow(cursor, "transaction_ref")
        val isAcceptedIpIndex = getColumnIndexOrThrow(cursor, "is_accepted_ip")
        // Sized from the cursor's row count so the list does not grow while filling.
        val records = ArrayList<TransactionRecord>(cursor.count)
        // The cursor starts before the first row, so each row is visited once; an empty result
        // leaves an empty list.
        while (cursor.moveToNext()) {
            val id = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex)
            val amount = ConverterUtils.decodeEncryptedId(if (cursor.isNull(amountIndex)) null else cursor.getString(amountIndex))
            val currency = if (cursor.isNull(currencyIndex)) null else cursor.getString(currencyIndex)
            val amountInEuro = ConverterUtils.decodeEncryptedId(if (cursor.isNull(amountInEuroIndex)) null else cursor.getString(amountInEuroIndex))
            val operationName = if (cursor.isNull(operationIndex)) null else cursor.getString(operationIndex)
            // A NULL or unknown operation, status or type name throws, as does a NULL id, amount,
            // currency, date or scheme at the constructor, which abandons the whole load; the
            // cursor is still closed.
            val operation = TransactionOperation.valueOf(operationName!!)
            val statusName = if (cursor.isNull(statusIndex)) null else cursor.getString(statusIndex)
            val status = TransactionStatus.valueOf(statusName!!)
            val name = ConverterUtils.decodeEncryptedId(if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex))
            val typeName = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
            val type = TransactionType.valueOf(typeName!!)
            val date = ConverterUtils.decodeTimestampId(if (cursor.isNull(dateIndex)) null else cursor.getString(dateIndex))
            val atc = if (cursor.isNull(atcIndex)) null else cursor.getString(atcIndex)
            val dcId = if (cursor.isNull(dcIdIndex)) null else cursor.getString(dcIdIndex)
            val tokenLastDigits = if (cursor.isNull(tokenLastDigitsIndex)) null else cursor.getString(tokenLastDigitsIndex)
            val reason = ConverterUtils.decodeEncryptedId(if (cursor.isNull(reasonIndex)) null else cursor.getString(reasonIndex))
            val contact = ConverterUtils.decodeEncryptedId(if (cursor.isNull(contactIndex)) null else cursor.getString(contactIndex))
            val contactEmail = ConverterUtils.decodeEncryptedId(if (cursor.isNull(contactEmailIndex)) null else cursor.getString(contactEmailIndex))
            val contactPhone = ConverterUtils.decodeEncryptedId(if (cursor.isNull(contactPhoneIndex)) null else cursor.getString(contactPhoneIndex))
            val scheme = ConverterUtils.findCardStatusCode(cursor.getInt(schemeIndex))
            // The query admits only rows with consolidated = 0, so this is false for every row
            // read here.
            val consolidated = cursor.getInt(consolidatedIndex) != 0
            val transactionRef = ConverterUtils.decodeEncryptedId(if (cursor.isNull(transactionRefIndex)) null else cursor.getString(transactionRefIndex))
            val isAcceptedIpValue: Int? = if (cursor.isNull(isAcceptedIpIndex)) null else cursor.getInt(isAcceptedIpIndex)
            val isAcceptedIp: Boolean? = isAcceptedIpValue?.let { it != 0 }
            records.add(
                TransactionRecord(
                    id!!, amount!!, currency!!, amountInEuro, operation, status, name, type, date!!, atc, dcId,
                    tokenLastDigits, reason, contact, contactEmail, contactPhone, scheme!!, consolidated,
                    transactionRef, isAcceptedIp
                )
            )
        }
        records
    } finally {
        cursor.close()
        query.release()
    }

    // Transactions older than the start time get marked as consolidated with the merchant name.
    val lastPendingPMPTransactions = pending.filter { tx: TransactionRecord ->
        tx.date.fieldToEncrypt.epochSecond < since
    }
    // With no record older than since, no statement is acquired and no update runs.
    for (tx in lastPendingPMPTransactions) {
        Log.v("TransactionDao", "4785 getPendingPMPTransactionsSince - consolidating with " + finalMerchantName.fieldToEncrypt)
        val transactionId = tx.transactionId
        // The Room guard is checked again before each blocking update.
        database.assertNotSuspendingTransaction()
        val consolidateStatement = daoImpl.consolidateStatement
        val statement = consolidateStatement.acquire()
        // The encoded merchant name fills the first placeholder and the record's transactionId the
        // second; a null from either is bound as SQL NULL.
        val merchant = ConverterUtils.encodeEncryptedId(finalMerchantName)
        if (merchant == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, merchant)
        }
        if (transactionId == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, transactionId)
        }
        // endTransaction commits only after setTransactionSuccessful; if executeUpdateDelete
        // throws, that row's update is rolled back and the statement is still handed back.
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            consolidateStatement.release(statement)
        }
    }

    // Half-open window: with since = 100 and until = 200, dates 100 and 199 are kept, 99 was
    // consolidated above and is dropped, and 200 is dropped without being updated.
    val inRange = pending.filter { tx: TransactionRecord ->
        val timestamp = tx.date.fieldToEncrypt.epochSecond
        since <= timestamp && timestamp < until
    }

    // sortedWith returns a new list in the order SortComparator gives.
    return inRange.sortedWith(SortComparator(11))
}

/** [loadPendingPmpTransactions] as the block that the interactors run on a dispatcher. */
class LoadPendingPmpTransactions(
    private val repository: TransactionRepository,
    private val until: Long,
    private val since: Long,
    private val merchantName: String
) : suspend (CoroutineScope) -> List<TransactionRecord> {
    /**
     * Each call reruns the whole load, including the consolidation updates, with the captured
     * arguments.
     */
    override suspend fun invoke(scope: CoroutineScope): List<TransactionRecord> =
        loadPendingPmpTransactions(repository, until, since, merchantName)
}
