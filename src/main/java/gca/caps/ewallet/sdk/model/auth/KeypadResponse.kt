package gca.caps.ewallet.sdk.model.auth

import y4.Json
import y4.JsonClass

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
