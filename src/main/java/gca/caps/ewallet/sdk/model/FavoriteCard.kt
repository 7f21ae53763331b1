/*
 * Holds a favorite card as two mutable strings, both required, mapped by Moshi to the JSON names
 * given in the annotations.
 */
package gca.caps.ewallet.sdk.model

import protect.runtime.ClassInitializer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class FavoriteCard(
    @Json(name = "identifiantElementContratCarte") var idelco: String,
    @Json(name = "identifiantElementContratExterne") var idelex: String
) {
    private companion object {
        init {
            ClassInitializer.onInitialize(FavoriteCard::class.java)
        }
    }
}
