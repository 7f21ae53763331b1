package app.transactions2

import androidx.room.RoomSQLiteQuery
import app.converters.ConverterUtils
import app.dbutil.DbQueryHelper
import app.payment.TransactionOperation
import app.payment.TransactionRecord
import app.payment.TransactionStatus
import app.payment.TransactionType
import app.payment2.CardScheme
import app.transactions.TransactionDaoImpl
import app.util.CursorHelper

/**
 * Returns the first row matching dcId, atc ignoring case, scheme code and operation name, or null
 * when none matches.
 */
public suspend fun findTransactionByRef(
    repository: TransactionRepository,
    dcId: String?,
    atc: String?,
    scheme: CardScheme,
    operation: TransactionOperation
): TransactionRecord? {
    val daoImpl = repository.transactionDao as TransactionDaoImpl
    val query = RoomSQLiteQuery.a(
        4,
        "SELECT * FROM transaction_record WHERE dcId = ? AND upper(atc) = upper(?) AND scheme = ? AND operation = ?"
    )
    // In SQL, NULL = x is never true, so a null dcId or atc matches no row and the result is null.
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
    // The scheme column holds the numeric code, the same value toCardScheme reads back below.
    query.bindLong(3, scheme.code.toLong())
    val operationName: String? = operation.name
    if (operationName == null) {
        query.bindNull(4)
    } else {
        query.bindString(4, operationName)
    }
    val database = daoImpl.database
    database.assertNotSuspendingTransaction()
    val cursor = DbQueryHelper.query(database, query, false)
    // The cursor and query are released in finally, even when parsing the row throws.
    return try {
        val idIndex = CursorHelper.getColumnIndexOrThrow(cursor, "id")
        val amountIndex = CursorHelper.getColumnIndexOrThrow(cursor, "amount")
        val currencyIndex = CursorHelper.getColumnIndexOrThrow(cursor, "currency")
        val amountInEuroIndex = CursorHelper.getColumnIndexOrThrow(cursor, "amountInEuro")
        val operationIndex = CursorHelper.getColumnIndexOrThrow(cursor, "operation")
        val statusIndex = CursorHelper.getColumnIndexOrThrow(cursor, "status")
        val nameIndex = CursorHelper.getColumnIndexOrThrow(cursor, "name")
        val typeIndex = CursorHelper.getColumnIndexOrThrow(cursor, "type")
        val dateIndex = CursorHelper.getColumnIndexOrThrow(cursor, "date")
        val atcIndex = CursorHelper.getColumnIndexOrThrow(cursor, "atc")
        val dcIdIndex = CursorHelper.getColumnIndexOrThrow(cursor, "dcId")
        val tokenLastDigitsIndex = CursorHelper.getColumnIndexOrThrow(cursor, "tokenLastDigits")
        val reasonIndex = CursorHelper.getColumnIndexOrThrow(cursor, "reason")
        val contactIndex = CursorHelper.getColumnIndexOrThrow(cursor, "contact")
        val contactEmailIndex = CursorHelper.getColumnIndexOrThrow(cursor, "contactEmail")
        val contactPhoneIndex = CursorHelper.getColumnIndexOrThrow(cursor, "contactPhone")
        val schemeIndex = CursorHelper.getColumnIndexOrThrow(cursor, "scheme")
        val consolidatedIndex = CursorHelper.getColumnIndexOrThrow(cursor, "consolidated")
        val transactionRefIndex = CursorHelper.getColumnIndexOrThrow(cursor, "transaction_ref")
        val isAcceptedIpIndex = CursorHelper.getColumnIndexOrThrow(cursor, "is_accepted_ip")
        // Only the first row is read. Extra matches are ignored, and without ORDER BY which row
        // comes first is not defined.
        if (cursor.moveToFirst()) {
            val id = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex)
            val amount = ConverterUtils.toDecryptedString(if (cursor.isNull(amountIndex)) null else cursor.getString(amountIndex))
            val currency = if (cursor.isNull(currencyIndex)) null else cursor.getString(currencyIndex)
            val amountInEuro = ConverterUtils.toDecryptedString(if (cursor.isNull(amountInEuroIndex)) null else cursor.getString(amountInEuroIndex))
            val rowOperationName = if (cursor.isNull(operationIndex)) null else cursor.getString(operationIndex)
            // A NULL or unknown enum name throws here rather than yielding null.
            val rowOperation = TransactionOperation.valueOf(rowOperationName!!)
            val statusName = if (cursor.isNull(statusIndex)) null else cursor.getString(statusIndex)
            val status = TransactionStatus.valueOf(statusName!!)
            val name = ConverterUtils.toDecryptedString(if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex))
            val typeName = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
            val type = TransactionType.valueOf(typeName!!)
            val date = ConverterUtils.toEncryptedField(if (cursor.isNull(dateIndex)) null else cursor.getString(dateIndex))
            // atc and dcId come from the row, not the arguments, so atc keeps the case it was
            // stored with.
            val rowAtc = if (cursor.isNull(atcIndex)) null else cursor.getString(atcIndex)
            val rowDcId = if (cursor.isNull(dcIdIndex)) null else cursor.getString(dcIdIndex)
            val tokenLastDigits = if (cursor.isNull(tokenLastDigitsIndex)) null else cursor.getString(tokenLastDigitsIndex)
            val reason = ConverterUtils.toDecryptedString(if (cursor.isNull(reasonIndex)) null else cursor.getString(reasonIndex))
            val contact = ConverterUtils.toDecryptedString(if (cursor.isNull(contactIndex)) null else cursor.getString(contactIndex))
            val contactEmail = ConverterUtils.toDecryptedString(if (cursor.isNull(contactEmailIndex)) null else cursor.getString(contactEmailIndex))
            val contactPhone = ConverterUtils.toDecryptedString(if (cursor.isNull(contactPhoneIndex)) null else cursor.getString(contactPhoneIndex))
            val rowScheme = ConverterUtils.toCardScheme(cursor.getInt(schemeIndex))
            val consolidated = cursor.getInt(consolidatedIndex) != 0
            val transactionRef = ConverterUtils.toDecryptedString(if (cursor.isNull(transactionRefIndex)) null else cursor.getString(transactionRefIndex))
            // NULL stays null; 0 maps to false and any other value to true.
            val isAcceptedIpValue: Int? = if (cursor.isNull(isAcceptedIpIndex)) null else cursor.getInt(isAcceptedIpIndex)
            val isAcceptedIp: Boolean? = isAcceptedIpValue?.let { it != 0 }
            TransactionRecord(
                id, amount, currency, amountInEuro, rowOperation, status, name, type, date, rowAtc, rowDcId,
                tokenLastDigits, reason, contact, contactEmail, contactPhone, rowScheme, consolidated,
                transactionRef, isAcceptedIp
            )
        } else {
            null
        }
    } finally {
        cursor.close()
        query.release()
    }
}
