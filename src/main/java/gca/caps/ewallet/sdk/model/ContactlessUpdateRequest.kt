/*
 * Moshi model for a contactless update. email is nullable and uses the JSON key ADREMC, while the
 * other two fields are required.
 */
package gca.caps.ewallet.sdk.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactlessUpdateRequest(
    @Json(name = "ADREMC")
    var email: String?,

    @Json(name = "hceTechnicalId")
    var hceTechnicalId: String,

    @Json(name = "favoriteCard")
    var favoriteCard: FavoriteCard
)
