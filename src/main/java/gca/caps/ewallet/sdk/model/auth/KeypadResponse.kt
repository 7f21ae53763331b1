package gca.caps.ewallet.sdk.model.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class describing the authentication keypad
 */
@JsonClass(generateAdapter = true)
data class KeypadResponse(
    @Json(name = "id")
        var keypadId: Int,
    @Json(name = "sequence")
        var sequence: String,
    @Json(name = "publicKey")
        var publicKey: String
)
