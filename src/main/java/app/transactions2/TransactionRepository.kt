/*
 * Holds the transaction DAO and applies pending-transaction updates on the IO dispatcher.
 */
package app.transactions2

import kotlinx.coroutines.Dispatchers
import app.async.CoroutineLauncher
import app.payment.TransactionInformationUpdate
import app.transactions.TransactionDao

class TransactionRepository(
    val transactionDao: TransactionDao
) {

    internal suspend fun updateTransaction(update: TransactionInformationUpdate) =
        CoroutineLauncher.withContext(Dispatchers.IO) {
            // Copies each field of the update into the DAO call by name, keyed by transactionId;
            // currency maps to currencyCode.
            transactionDao.updatePendingTransaction(
                transactionId = update.transactionId,
                amount = update.amount,
                currencyCode = update.currency,
                amountInEuro = update.amountInEuro,
                status = update.status,
                name = update.name,
                tokenLastDigits = update.tokenLastDigits,
                date = update.date
            )
        }
}
