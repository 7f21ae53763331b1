/*
 * Holds a transfer reply with a required status and a reference that defaults to null.
 */
package gca.caps.ewallet.sdk.model.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class P2pTransferResponse(
    @Json(name = "status") var status: P2pTransferStatus,
    @Json(name = "transactionReference") var transactionReference: String? = null
)
