package fr.fensavo.macarte.presentation.pmp.repo

import h4.b_2

/**
 * transactions is non-nullable, so the response always holds a list, possibly empty.
 */
data class TransactionsResponse(
    @field:b_2("transactions") val transactions: List<TransactionDetail>
)
