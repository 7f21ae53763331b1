/*
 * Moshi model with three required strings, pan, expiration_date and cvx2, whose JSON keys match
 * the property names; loading registers it with ClassInitializer.
 */
package gca.caps.ewallet.gcv.sdk.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import protect.runtime.ClassInitializer

@JsonClass(generateAdapter = true)
data class VCard(
    @Json(name = "pan") val pan: String,

    @Json(name = "expiration_date") val expiration_date: String,

    @Json(name = "cvx2") val cvx2: String,
) {
    companion object {
        init {
            ClassInitializer.onInitialize(VCard::class.java)
        }
    }
}
