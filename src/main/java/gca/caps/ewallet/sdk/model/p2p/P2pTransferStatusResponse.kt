/*
 * Holds a status reply with a required TransactionStatus and an isIP flag that defaults to null.
 */
package gca.caps.ewallet.sdk.model.p2p

import app.payment.TransactionStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class P2pTransferStatusResponse(
    @Json(name = "status") var status: TransactionStatus,
    @Json(name = "isIP") var isIP: Boolean? = null
)
