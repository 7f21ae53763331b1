/*
 * Holds a token error as two required mutable strings, bound to the JSON names error_description
 * and error.
 */
package gca.caps.ewallet.sdk.model

import protect.runtime.ClassInitializer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TokenErrorResponse(
    @Json(name = "error_description") var desc: String,
    @Json(name = "error") var error: String
) {
    private companion object {
        init {
            ClassInitializer.onInitialize(TokenErrorResponse::class.java)
        }
    }
}
