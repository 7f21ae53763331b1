/*
 * Wraps the list of transactions that Gson reads from the JSON field "transactions".
 */
package fr.fensavo.macarte.presentation.pmp.repo

import com.google.gson.annotations.SerializedName

data class TransactionsResponse(
    @field:SerializedName("transactions") val transactions: List<TransactionDetail>
)
