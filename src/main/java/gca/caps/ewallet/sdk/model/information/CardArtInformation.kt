/*
 * Moshi model with two required, non-null strings: a virtual file name and a card display type.
 * CardArtInformationJsonAdapter throws when the JSON lacks either one.
 */
package gca.caps.ewallet.sdk.model.information

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import protect.runtime.ClassInitializer

@JsonClass(generateAdapter = true)
data class CardArtInformation(
    @Json(name = "virtualFileName") var virtualFileName: String,
    @Json(name = "cardDisplayType") var cardDisplayType: String
) {
    private companion object {
        // Runtime hook run when the class is loaded
        init {
            ClassInitializer.onInitialize(CardArtInformation::class.java)
        }
    }
}
