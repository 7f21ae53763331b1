/*
 * Six boolean customer flags read from JSON. CustomerOptionsJsonAdapter requires every one of them
 * and throws if any is missing.
 */
package gca.caps.ewallet.sdk.model.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerOptions(
    @Json(name= "hasEwallet")
        var hasEwallet: Boolean,
    @Json(name= "hasRemote")
        var hasRemote: Boolean,
    @Json(name= "hasForeign")
        var hasForeign: Boolean,
    @Json(name= "hasPaymentLimit")
        var hasPaymentLimit: Boolean,
    @Json(name= "hasContactless")
        var hasContactless: Boolean,
    @Json(name= "hasP2p")
        var hasP2p: Boolean,
)
