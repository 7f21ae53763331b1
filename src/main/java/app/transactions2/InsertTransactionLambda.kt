package app.transactions2

import app.payment.TransactionRecord

class InsertTransactionLambda(
    private val repository: TransactionRepository,
    private val transactionRecord: TransactionRecord
) {
    suspend operator fun invoke() {
        // insertAll takes a collection, so the single record is wrapped in a list.
        repository.transactionDao.insertAll(listOf(transactionRecord))
    }
}
