/*
 * Moshi model for an error body: timestamp and path are required, so generated parsing fails
 * without them, while code and message become null when absent.
 */
package gca.caps.ewallet.gcv.sdk.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import protect.runtime.ClassInitializer

@JsonClass(generateAdapter = true)
data class Gcv2ErrorResponse(
    @Json(name = "timestamp") val timestamp: String,

    @Json(name = "path") val path: String,

    @Json(name = "code") val code: String? = null,

    @Json(name = "message") val message: String? = null,
) {
    companion object {
        init {
            ClassInitializer.onInitialize(Gcv2ErrorResponse::class.java)
        }
    }
}
