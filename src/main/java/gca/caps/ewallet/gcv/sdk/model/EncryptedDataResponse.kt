/*
 * Moshi model with a single required string, read from the encrypted_data key; loading its
 * companion registers the class with ClassInitializer.
 */
package gca.caps.ewallet.gcv.sdk.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import protect.runtime.ClassInitializer

@JsonClass(generateAdapter = true)
data class EncryptedDataResponse(
    @Json(name = "encrypted_data") val encryptedData: String,
) {
    companion object {
        init {
            ClassInitializer.onInitialize(EncryptedDataResponse::class.java)
        }
    }
}
