/*
 * Moshi model for an error body. timestamp, status, error and path are required, while code,
 * description and message default to null when the JSON omits them.
 */
package gca.caps.ewallet.sdk.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EWalletErrorResponse(
    @Json(name = "timestamp")
    var timestamp: String,
    @Json(name = "status")
    var status: Int,
    @Json(name = "error")
    var error: String,
    @Json(name = "path")
    var path: String,
    @Json(name = "code")
    var code: String? = null,
    @Json(name = "description")
    var description: String? = null,
    @Json(name = "message")
    var message: String? = null,
)
