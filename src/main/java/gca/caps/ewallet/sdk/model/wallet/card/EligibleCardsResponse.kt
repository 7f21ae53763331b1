/*
 * Holds the eligible card list mapped from the JSON key eligibleCards; the list has no default and
 * is required.
 */
package gca.caps.ewallet.sdk.model.wallet.card

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EligibleCardsResponse(@Json(name = "eligibleCards") val eligibleCards: List<EligibleCard>)
