package app.transactions

import app.ids.DecryptedStringWrapper
import app.ids.EncryptedFieldWrapper
import app.payment.TransactionRecord
import app.payment.TransactionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Access to the transaction_record table. The database's implementation is [TransactionDaoImpl].
 */
abstract class TransactionDao {

    abstract suspend fun insertAll(records: List<TransactionRecord>)

    /** Every stored record, emitted again each time the table changes. */
    abstract fun getAllTransactions(): Flow<List<TransactionRecord>>

    /** Overwrites these fields of the record [transactionId] while it is still pending. */
    abstract suspend fun updatePendingTransaction(
        transactionId: String,
        amount: DecryptedStringWrapper,
        currencyCode: String,
        amountInEuro: DecryptedStringWrapper?,
        status: TransactionStatus,
        name: DecryptedStringWrapper?,
        tokenLastDigits: String?,
        date: EncryptedFieldWrapper?
    )

    /** The settled PMP records dated at or after [timeLimit] (epoch seconds), sorted. */
    fun getPendingPayment(timeLimit: Long): Flow<List<TransactionRecord>> =
        flow { pendingFilterLambda(getAllTransactions(), timeLimit, this) }
}
