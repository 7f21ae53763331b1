/*
 * Moshi-mapped model pairing a legal text body with its version string, both required.
 */
package gca.caps.ewallet.sdk.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegalText (
    @Json(name = "text") var text: String,
    @Json(name = "version") var version: String
)
