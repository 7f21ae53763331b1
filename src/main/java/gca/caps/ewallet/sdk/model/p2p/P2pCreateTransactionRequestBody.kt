/*
 * Describes a JSON request body mapped through a Moshi-generated adapter; beneficiary, amount,
 * currencyCode and beneficiaryP2p have no defaults and must be supplied, while email, phone and
 * reason default to null.
 */
package gca.caps.ewallet.sdk.model.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class P2pCreateTransactionRequestBody(
  @Json(name = "beneficiary")
  var beneficiary: String,

  /**
   * email
   */
  @Json(name = "email")
  var email: String? = null,

  /**
   * phone
   */
  @Json(name = "phone")
  var phone: String? = null,
  /**
   * amount
   */
  @Json(name = "amount")
  var amount: Int,
  /**
   * currencyCode
   */
  @Json(name = "currencyCode")
  var currencyCode: String,
  /**
   * reason
   */
  @Json(name = "reason")
  var reason: String? = null,
  @Json(name = "beneficiaryP2p")
  var beneficiaryP2p: Boolean
)
