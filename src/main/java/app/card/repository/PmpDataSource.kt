package app.card.repository

/**
 * The PMP transaction history source that the PMP worker syncs; PmpTransactionInteractor is the
 * one that reads and writes it.
 */
interface PmpDataSource {
    suspend fun fetchTransactionHistory()

    suspend fun updatePmpTransactions()
}
