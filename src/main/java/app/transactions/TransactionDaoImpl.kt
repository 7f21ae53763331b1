/*
 * Stores transaction records in the transaction_record table and reads them back. It uses three
 * SQL statements: insert-or-replace, a consolidation update and a pending-only update. insertAll
 * and updatePendingTransaction run through CoroutinesRoom.execute inside explicit database
 * transactions. getAllTransactions returns a Flow that runs the query again whenever the table is
 * invalidated. Writers and readTransactionRecords must agree on the same column encodings:
 * converter-encoded text for sensitive fields, enum names, a numeric scheme code and 0/1 integers
 * for booleans.
 */
package app.transactions

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.converters.ConverterUtils
import app.ids.DecryptedStringWrapper
import app.ids.EncryptedFieldWrapper
import app.payment.TransactionOperation
import app.payment.TransactionRecord
import app.payment.TransactionStatus
import app.payment.TransactionType
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * The database's implementation of [TransactionDao]. Amounts, names, contacts and dates are stored
 * encrypted through the converters.
 */
class TransactionDaoImpl(val database: RoomDatabase) : TransactionDao() {

    /** A record already stored under the same id is replaced. */
    val insertAdapter = object : EntityInsertionAdapter<TransactionRecord>(database) {
        // The twenty placeholders follow the column list, and bind uses indexes 1 to 20 in the
        // same order.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `transaction_record` (`id`,`amount`,`currency`,`amountInEuro`,`operation`,`status`,`name`,`type`,`date`,`atc`,`dcId`,`tokenLastDigits`,`reason`,`contact`,`contactEmail`,`contactPhone`,`scheme`,`consolidated`,`transaction_ref`,`is_accepted_ip`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Sensitive fields pass through encodeEncryptedId and the date through encodeTimestampId,
        // which matches the decoders in readTransactionRecords.
        override fun bind(statement: SupportSQLiteStatement, entity: TransactionRecord) {
            statement.bindString(1, entity.transactionId)
            statement.bindText(2, ConverterUtils.encodeEncryptedId(entity.amount))
            statement.bindString(3, entity.currency)
            statement.bindText(4, ConverterUtils.encodeEncryptedId(entity.amountInEuro))
            statement.bindString(5, entity.operation.name)
            statement.bindString(6, entity.status.name)
            statement.bindText(7, ConverterUtils.encodeEncryptedId(entity.name))
            statement.bindString(8, entity.type.name)
            statement.bindText(9, ConverterUtils.encodeTimestampId(entity.date))
            statement.bindText(10, entity.atc)
            statement.bindText(11, entity.dcId)
            statement.bindText(12, entity.tokenLastDigits)
            statement.bindText(13, ConverterUtils.encodeEncryptedId(entity.reason))
            statement.bindText(14, ConverterUtils.encodeEncryptedId(entity.contact))
            statement.bindText(15, ConverterUtils.encodeEncryptedId(entity.contactEmail))
            statement.bindText(16, ConverterUtils.encodeEncryptedId(entity.contactPhone))
            // The scheme is stored as its numeric code, and findCardStatusCode maps it back when
            // the row is read.
            statement.bindLong(17, entity.scheme.code.toLong())
            // Booleans become integers: true binds 1, false binds 0. On reading, any non-zero
            // value counts as true.
            statement.bindLong(18, if (entity.consolidated) 1L else 0L)
            statement.bindText(19, ConverterUtils.encodeEncryptedId(entity.transactionRef))
            val acceptedIp = entity.isAcceptedIP
            // This column has three states: NULL when unknown, otherwise 0 or 1. Reading turns
            // NULL back into null, not false.
            if (acceptedIp == null) statement.bindNull(20) else statement.bindLong(20, if (acceptedIp) 1L else 0L)
        }
    }

    /** Marks one record consolidated under the merchant name bound first. */
    val consolidateStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "UPDATE transaction_record SET name = ?, consolidated = 1 WHERE id = ?"
    }

    private val updatePendingStatement = object : SharedSQLiteStatement(database) {
        // The trailing status guard means only a row still PENDING changes. For a record already
        // moved to another status, the update matches zero rows and reports no error.
        override fun createQuery(): String =
            "UPDATE transaction_record SET amount = ?, currency = ?, amountInEuro = ?, status = ?, name = ?, tokenLastDigits = ?, date = ? WHERE id = ? AND status = ?"
    }

    override suspend fun insertAll(records: List<TransactionRecord>) {
        // The explicit begin/end makes the list all-or-nothing. If one insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back.
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertAdapter.insert(records)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override fun getAllTransactions(): Flow<List<TransactionRecord>> {
        // The query has no arguments. createFlow watches transaction_record, so the Callable runs
        // again and emits a fresh list after each write to that table.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM transaction_record", 0)
        return CoroutinesRoom.createFlow(database, false, arrayOf("transaction_record"), Callable {
            val cursor = query(database, query, false, null)
            try {
                readTransactionRecords(cursor)
            } finally {
                // The cursor is closed even when a row fails to parse, for example on an unknown
                // enum name.
                cursor.close()
            }
        })
    }

    override suspend fun updatePendingTransaction(
        transactionId: String,
        amount: DecryptedStringWrapper,
        currencyCode: String,
        amountInEuro: DecryptedStringWrapper?,
        status: TransactionStatus,
        name: DecryptedStringWrapper?,
        tokenLastDigits: String?,
        date: EncryptedFieldWrapper?
    ) {
        CoroutinesRoom.execute(database, true, Callable {
            // The shared statement is acquired and bound before the transaction opens. Index 9
            // binds PENDING for the WHERE guard, and index 8 binds the id.
            val statement = updatePendingStatement.acquire()
            statement.bindText(1, ConverterUtils.encodeEncryptedId(amount))
            statement.bindString(2, currencyCode)
            statement.bindText(3, ConverterUtils.encodeEncryptedId(amountInEuro))
            statement.bindString(4, status.name)
            statement.bindText(5, ConverterUtils.encodeEncryptedId(name))
            statement.bindText(6, tokenLastDigits)
            statement.bindText(7, ConverterUtils.encodeTimestampId(date))
            statement.bindString(8, transactionId)
            statement.bindString(9, TransactionStatus.PENDING.name)
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                // The statement is released after the transaction ends, success or failure, so
                // later calls can reuse it.
                updatePendingStatement.release(statement)
            }
        })
    }

    companion object {
        /** Reads every row of [cursor], a query of transaction_record's columns. */
        @JvmStatic
        fun readTransactionRecords(cursor: Cursor): List<TransactionRecord> {
            // Returns null for SQL NULL. It throws IllegalArgumentException if the cursor lacks
            // the column.
            fun text(column: String): String? {
                val index = getColumnIndexOrThrow(cursor, column)
                return if (cursor.isNull(index)) null else cursor.getString(index)
            }
            // These three indexes are looked up once, before the loop, because they are read with
            // getInt and isNull instead of through text().
            val schemeIndex = getColumnIndexOrThrow(cursor, "scheme")
            val consolidatedIndex = getColumnIndexOrThrow(cursor, "consolidated")
            val acceptedIpIndex = getColumnIndexOrThrow(cursor, "is_accepted_ip")
            val records = ArrayList<TransactionRecord>(cursor.count)
            // moveToNext starts before the first row, so an empty cursor yields an empty list. The
            // columns forced with !! (id, amount, currency, operation, status, type, date, scheme)
            // throw if stored as NULL.
            while (cursor.moveToNext()) {
                records.add(
                    TransactionRecord(
                        text("id")!!,
                        ConverterUtils.decodeEncryptedId(text("amount"))!!,
                        text("currency")!!,
                        ConverterUtils.decodeEncryptedId(text("amountInEuro")),
                        TransactionOperation.valueOf(text("operation")!!),
                        TransactionStatus.valueOf(text("status")!!),
                        ConverterUtils.decodeEncryptedId(text("name")),
                        TransactionType.valueOf(text("type")!!),
                        ConverterUtils.decodeTimestampId(text("date"))!!,
                        text("atc"),
                        text("dcId"),
                        text("tokenLastDigits"),
                        ConverterUtils.decodeEncryptedId(text("reason")),
                        ConverterUtils.decodeEncryptedId(text("contact")),
                        ConverterUtils.decodeEncryptedId(text("contactEmail")),
                        ConverterUtils.decodeEncryptedId(text("contactPhone")),
                        ConverterUtils.findCardStatusCode(cursor.getInt(schemeIndex))!!,
                        cursor.getInt(consolidatedIndex) != 0,
                        ConverterUtils.decodeEncryptedId(text("transaction_ref")),
                        if (cursor.isNull(acceptedIpIndex)) null else cursor.getInt(acceptedIpIndex) != 0
                    )
                )
            }
            return records
        }

        private fun SupportSQLiteStatement.bindText(index: Int, value: String?) {
            // Routes null to bindNull, so nullable fields are stored as SQL NULL and read back as
            // null by text().
            if (value == null) bindNull(index) else bindString(index, value)
        }
    }
}
