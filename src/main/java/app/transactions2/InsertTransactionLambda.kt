/*
 * Inserts one transaction record through the repository's DAO when run as a suspend lambda.
 */
package app.transactions2

import app.payment.TransactionRecord
import kotlinx.coroutines.CoroutineScope

class InsertTransactionLambda(
    private val repository: TransactionRepository,
    private val transactionRecord: TransactionRecord
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Wraps the single record in a list to reuse the batch insert.
        repository.transactionDao.insertAll(listOf(transactionRecord))
    }
}
