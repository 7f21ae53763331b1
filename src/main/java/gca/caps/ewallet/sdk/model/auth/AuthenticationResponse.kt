package gca.caps.ewallet.sdk.model.auth

import y4.Json
import y4.JsonClass

/**
 * All three fields are non-null, so the adapter fails when any of them is missing.
 */
@JsonClass(generateAdapter = true)
data class AuthenticationResponse(
    @Json(name="customerInformation")
        var customerInformation: CustomerInformation,
    @Json(name="customerOptions")
        var customerOptions: CustomerOptions,
    @Json(name="idHce")
        var idHce: String,
)
