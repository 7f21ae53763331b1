/*
 * Holds the transaction repository that OperationsViewModel casts to and reads.
 */
package app.home.history

import app.transactions2.TransactionRepository

internal class OperationsInteractorImpl (
    val transactionRecordsRepository: TransactionRepository
) : BalanceSource
