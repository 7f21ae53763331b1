package gca.caps.ewallet.sdk.model.p2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wire keys come from the name annotations, so properties can be renamed without changing the
 * JSON; userBIC reads key "userBic". Only userBIC and userWelritecId have no default and must be
 * given; every other field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class P2pIdSearchResponse(
    @Json(name = "userBic")
    var userBIC: String,
    @Json(name = "userWelritecId")
    var userWelritecId: String,
    @Json(name = "userMail1")
    var userMail1: String? = null,
    @Json(name = "userMail1Status")
    var userMail1Status: String? = null,
    @Json(name = "userMail1FavoriteStatus")
    var userMail1FavoriteStatus: String? = null,
    @Json(name = "userMail2")
    var userMail2: String? = null,
    @Json(name = "userMail2Status")
    var userMail2Status: String? = null,
    @Json(name = "userMail2FavoriteStatus")
    var userMail2FavoriteStatus: String? = null,
    @Json(name = "userPhoneNumber1")
    var userPhoneNumber1: String? = null,
    @Json(name = "userPhoneNumber1Status")
    var userPhoneNumber1Status: String? = null,
    @Json(name = "userPhoneNumber1FavoriteStatus")
    var userPhoneNumber1FavoriteStatus: String? = null,
    @Json(name = "userPhoneNumber2")
    var userPhoneNumber2 : String? = null,
    @Json(name = "userPhoneNumber2Status")
    var userPhoneNumber2Status: String? = null,
    @Json(name = "userPhoneNumber2FavoriteStatus")
    var userPhoneNumber2FavoriteStatus: String? = null
)
