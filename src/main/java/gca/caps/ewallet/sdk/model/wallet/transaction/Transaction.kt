/*
 * Holds one wallet transaction as mutable properties that Moshi's annotations map to JSON names.
 * type, ordererName, amount, currencyCode, status and date have no defaults. Five nullable fields
 * default to null, while maskedPAN, though nullable, has no default and must be passed explicitly.
 */
package gca.caps.ewallet.sdk.model.wallet.transaction

import app.payment.TransactionStatus
import app.payment.TransactionType
import org.threeten.bp.OffsetDateTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Transaction(
    @Json(name = "type") var type: TransactionType,
    @Json(name = "transactionRef") var transactionRef: String? = null,
    @Json(name = "ordererName") var ordererName: String,
    @Json(name = "beneficiaryName") var beneficiaryName: String? = null,
    @Json(name = "beneficiaryEmail") var beneficiaryEmail: String? = null,
    @Json(name = "beneficiaryPhone") var beneficiaryPhone: String? = null,
    @Json(name = "amount") var amount: Int,
    @Json(name = "currencyCode") var currencyCode: String,
    @Json(name = "reason") var reason: String? = null,
    @Json(name = "status") var status: TransactionStatus,
    @Json(name = "maskedPAN") var maskedPAN: String?,
    @Json(name = "date") var date: OffsetDateTime,
) {
}
