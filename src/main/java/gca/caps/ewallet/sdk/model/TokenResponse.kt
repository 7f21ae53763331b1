/*
 * Holds a token reply: accessToken, tokenType and expiresIn have no defaults and so are required,
 * while idToken and scope default to null when absent from the JSON.
 */
package gca.caps.ewallet.sdk.model

import protect.runtime.ClassInitializer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TokenResponse(
    @Json(name = "access_token") var accessToken: String,
    @Json(name = "id_token") var idToken: String? = null,
    @Json(name = "scope") var scope: String? = null,
    @Json(name = "token_type") var tokenType: String,
    @Json(name = "expires_in") var expiresIn: Int
) {
    private companion object {
        init {
            ClassInitializer.onInitialize(TokenResponse::class.java)
        }
    }
}
