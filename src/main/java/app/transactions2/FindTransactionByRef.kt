/*
 * Looks up one transaction record by dcId, ATC, card scheme and operation with a raw Room query.
 * It maps the first matching row into a TransactionRecord, or returns null when nothing matches.
 * The query is acquired, bound, run and read on the caller's coroutine. Once the cursor exists, it
 * is closed and the query released in a finally block. The class at the end wraps the same call as
 * a suspend function of a CoroutineScope, so callers can hand it around as a block with its
 * arguments captured.
 */
package app.transactions2

import kotlinx.coroutines.CoroutineScope

import androidx.room.RoomSQLiteQuery
import app.converters.ConverterUtils
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.payment.TransactionOperation
import app.payment.TransactionRecord
import app.payment.TransactionStatus
import app.payment.TransactionType
import app.payment2.CardScheme
import app.transactions.TransactionDaoImpl

public suspend fun findTransactionByRef(
    repository: TransactionRepository,
    dcId: String?,
    atc: String?,
    scheme: CardScheme,
    operation: TransactionOperation
): TransactionRecord? {
    // The cast throws ClassCastException for any other DAO implementation; the concrete type is
    // needed for its database handle.
    val daoImpl = repository.transactionDao as TransactionDaoImpl
    // Four placeholders, bound below by 1-based index; upper() on both sides makes the ATC match
    // ignore letter case, so a stored "a1f" matches an argument "A1F".
    val query = RoomSQLiteQuery.acquire("SELECT * FROM transaction_record WHERE dcId = ? AND upper(atc) = upper(?) AND scheme = ? AND operation = ?", 4)
    if (dcId == null) {
        query.bindNull(1)
    } else {
        query.bindString(1, dcId)
    }
    if (atc == null) {
        query.bindNull(2)
    } else {
        query.bindString(2, atc)
    }
    // The scheme is stored as its integer code, so it is bound as a long rather than by name.
    query.bindLong(3, scheme.code.toLong())
    // The operation is bound by enum name, matching how the row's operation is read back with
    // valueOf.
    val operationName: String? = operation.name
    if (operationName == null) {
        query.bindNull(4)
    } else {
        query.bindString(4, operationName)
    }
    val database = daoImpl.database
    // Room's guard that throws when this blocking query is issued from a coroutine context
    // inherited from a suspending transaction.
    database.assertNotSuspendingTransaction()
    val cursor = query(database, query, false, null)
    return try {
        // Indices are resolved once by column name; a missing column throws
        // IllegalArgumentException, and the finally block still runs.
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
        // Only the first row is read: extra matches are ignored, and an empty result yields null.
        if (cursor.moveToFirst()) {
            val id = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex)
            // The nullable value read here is passed to the decoder as is, so a SQL NULL reaches
            // it as null.
            val amount = ConverterUtils.decodeEncryptedId(if (cursor.isNull(amountIndex)) null else cursor.getString(amountIndex))
            val currency = if (cursor.isNull(currencyIndex)) null else cursor.getString(currencyIndex)
            val amountInEuro = ConverterUtils.decodeEncryptedId(if (cursor.isNull(amountInEuroIndex)) null else cursor.getString(amountInEuroIndex))
            val rowOperationName = if (cursor.isNull(operationIndex)) null else cursor.getString(operationIndex)
            // A NULL name fails at !! and a name that is not an enum constant makes valueOf throw
            // IllegalArgumentException; the same holds for status and type.
            val rowOperation = TransactionOperation.valueOf(rowOperationName!!)
            val statusName = if (cursor.isNull(statusIndex)) null else cursor.getString(statusIndex)
            val status = TransactionStatus.valueOf(statusName!!)
            val name = ConverterUtils.decodeEncryptedId(if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex))
            val typeName = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
            val type = TransactionType.valueOf(typeName!!)
            val date = ConverterUtils.decodeTimestampId(if (cursor.isNull(dateIndex)) null else cursor.getString(dateIndex))
            val rowAtc = if (cursor.isNull(atcIndex)) null else cursor.getString(atcIndex)
            val rowDcId = if (cursor.isNull(dcIdIndex)) null else cursor.getString(dcIdIndex)
            val tokenLastDigits = if (cursor.isNull(tokenLastDigitsIndex)) null else cursor.getString(tokenLastDigitsIndex)
            val reason = ConverterUtils.decodeEncryptedId(if (cursor.isNull(reasonIndex)) null else cursor.getString(reasonIndex))
            val contact = ConverterUtils.decodeEncryptedId(if (cursor.isNull(contactIndex)) null else cursor.getString(contactIndex))
            val contactEmail = ConverterUtils.decodeEncryptedId(if (cursor.isNull(contactEmailIndex)) null else cursor.getString(contactEmailIndex))
            val contactPhone = ConverterUtils.decodeEncryptedId(if (cursor.isNull(contactPhoneIndex)) null else cursor.getString(contactPhoneIndex))
            // scheme and consolidated are read with getInt and no null check; a null from the
            // scheme lookup fails at !! in the constructor.
            val rowScheme = ConverterUtils.findCardStatusCode(cursor.getInt(schemeIndex))
            // Any nonzero value counts as true: 0 gives false, and 1 or 2 give true.
            val consolidated = cursor.getInt(consolidatedIndex) != 0
            val transactionRef = ConverterUtils.decodeEncryptedId(if (cursor.isNull(transactionRefIndex)) null else cursor.getString(transactionRefIndex))
            // is_accepted_ip stays three-valued: NULL gives null, 0 gives false, and any other
            // value gives true.
            val isAcceptedIpValue: Int? = if (cursor.isNull(isAcceptedIpIndex)) null else cursor.getInt(isAcceptedIpIndex)
            val isAcceptedIp: Boolean? = isAcceptedIpValue?.let { it != 0 }
            // id, amount, currency, date and scheme are required; a null in any of them throws
            // NullPointerException here, and the cursor is still closed.
            TransactionRecord(
                id!!, amount!!, currency!!, amountInEuro, rowOperation, status, name, type, date!!, rowAtc, rowDcId,
                tokenLastDigits, reason, contact, contactEmail, contactPhone, rowScheme!!, consolidated,
                transactionRef, isAcceptedIp
            )
        } else {
            null
        }
    } finally {
        // The cursor is closed first, then the query is released back to Room's shared pool; it
        // must not be used after release.
        cursor.close()
        query.release()
    }
}

/** [findTransactionByRef] as the block that the interactors run on a dispatcher. */
class FindTransactionByRef(
    private val repository: TransactionRepository,
    private val dcId: String?,
    private val atc: String?,
    private val scheme: CardScheme,
    private val operation: TransactionOperation
) : suspend (CoroutineScope) -> TransactionRecord? {
    /**
     * Each call reruns the lookup with the arguments captured at construction.
     */
    override suspend fun invoke(scope: CoroutineScope): TransactionRecord? =
        findTransactionByRef(repository, dcId, atc, scheme, operation)
}
