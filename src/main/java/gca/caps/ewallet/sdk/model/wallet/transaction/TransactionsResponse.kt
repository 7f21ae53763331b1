package gca.caps.ewallet.sdk.model.wallet.transaction

import y4.Json
import y4.JsonClass

/**
 * Constructing this without an argument gives an empty list instead of null.
 */
@JsonClass(generateAdapter = true)
class TransactionsResponse(
    @Json(name = "transactions")
    var transactions: List<Transaction> = ArrayList()
) {
}
