/*
 * Customer details read from JSON. The "minor" key maps to underage, email and phone may be absent
 * and default to null, and underage and trustedPhone are SValueEnum enums.
 */
package gca.caps.ewallet.sdk.model.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerInformation(
    @Json(name="idCustomer")
        var idCustomer: String,
    @Json(name= "birthDate")
        var birthDate: String,
    @Json(name= "minor")
        var underage: Underage,
    @Json(name= "idBAM")
        var idBAM: String,
    @Json(name= "email")
        var email: String?=null,
    @Json(name = "phone")
        var phone: String?=null,
    @Json(name="trustedPhone")
        var trustedPhone: TrustedPhone,
)
