/*
 * Holds one contact for Moshi JSON mapping; contact and status are required, formattedContact
 * defaults to null.
 */
package gca.caps.ewallet.sdk.model.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class P2pContact(

    @Json(name = "contact")
    var contact: String,

    @Json(name = "formattedContact")
    var formattedContact: String? = null,

    @Json(name = "status")
    var status: P2pContactStatus
)
