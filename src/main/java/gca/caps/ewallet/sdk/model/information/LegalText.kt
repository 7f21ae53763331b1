/*
 * Moshi model for a legal text with its version and an optional header. Text and version are
 * required non-null strings, and header defaults to null when absent.
 */
package gca.caps.ewallet.sdk.model.information

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import protect.runtime.ClassInitializer

@JsonClass(generateAdapter = true)
data class LegalText(
    @Json(name = "text") var text: String,
    @Json(name = "version") var version: String,
    @Json(name = "header") var header: String? = null
) {
    private companion object {
        // Runtime hook run when the class is loaded
        init {
            ClassInitializer.onInitialize(LegalText::class.java)
        }
    }
}
