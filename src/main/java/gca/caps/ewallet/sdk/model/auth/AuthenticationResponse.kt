/*
 * Authentication result read from JSON, bundling customer information, customer options and the
 * idHce string, all three non-null.
 */
package gca.caps.ewallet.sdk.model.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthenticationResponse(
    @Json(name="customerInformation")
        var customerInformation: CustomerInformation,
    @Json(name="customerOptions")
        var customerOptions: CustomerOptions,
    @Json(name="idHce")
        var idHce: String,
)
