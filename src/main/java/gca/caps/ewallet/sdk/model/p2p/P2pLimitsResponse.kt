/*
 * Maps a JSON object of three limit amounts to non-null BigDecimal fields through a
 * Moshi-generated adapter.
 */
package gca.caps.ewallet.sdk.model.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class P2pLimitsResponse(
    @Json(name = "unitaryLimit") var unitaryLimit: BigDecimal,
    @Json(name = "dailyLimit") var dailyLimit: BigDecimal,
    @Json(name = "weeklyLimit") var weeklyLimit: BigDecimal
)
