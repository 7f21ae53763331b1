/*
 * Holds a transaction id, an integer amount and a currency code, which a Moshi-generated adapter
 * writes under matching JSON keys.
 */
package gca.caps.ewallet.sdk.model.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class P2pTransferRequestBody(
    @Json(name = "transactionId") var transactionId: String,
    @Json(name = "amount") var amount: Int,
    @Json(name = "currencyCode") var currencyCode: String
)
