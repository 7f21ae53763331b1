package gca.caps.ewallet.sdk.model.wallet.card

import y4.Json
import y4.JsonClass

/**
 * The list is non-null, so parsing JSON that lacks this key fails instead of producing an empty
 * list.
 */
@JsonClass(generateAdapter = true)
data class EligibleCardsResponse(@Json(name = "eligibleCards") val eligibleCards: List<EligibleCard>)
