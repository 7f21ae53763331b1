/*
 * Wraps a transaction list for JSON mapping; when no list is supplied, it starts as an empty
 * ArrayList.
 */
package gca.caps.ewallet.sdk.model.wallet.transaction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TransactionsResponse(
    @Json(name = "transactions")
    var transactions: List<Transaction> = ArrayList()
) {
}
