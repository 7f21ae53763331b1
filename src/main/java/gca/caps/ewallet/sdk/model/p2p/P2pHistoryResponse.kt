/*
 * Holds one entry of a P2P transfer history read from JSON, with Moshi mapping each property to
 * the key given in its @Json name.
 */
package gca.caps.ewallet.sdk.model.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter; beneficiaryMail, requestDate and beneficiaryMobile default to null
 * when absent, while the other six keys must be present.
 */
@JsonClass(generateAdapter = true)
data class P2pHistoryResponse(
    @Json(name = "beneficiaryIdentity")
    var beneficiaryIdentity: String,
    @Json(name = "beneficiaryMail")
    var beneficiaryMail: String? = null,
    @Json(name = "amount")
    var amount: String,
    @Json(name = "currency")
    var currency: String,
    @Json(name = "requestDate")
    var requestDate: String? = null,
    @Json(name = "reason")
    var reason: String,
    @Json(name = "status")
    var status: P2pTransferStatus,
    @Json(name = "accountId")
    var accountId: String,
    @Json(name = "beneficiaryMobile")
    var beneficiaryMobile: String? = null
)
