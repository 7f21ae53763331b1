/*
 * Fetches pending payments no older than ninety days before the current instant.
 */
package app.transactions2

import org.threeten.bp.Instant

class TransactionRecordsQuery(private val repository: TransactionRepository) {

    // 7776000 seconds are 90 days
    suspend operator fun invoke() =
        repository.transactionDao.getPendingPayment(timeLimit = Instant.now().epochSecond - 7776000L)

}
