/*
 * Carries token details that Gson fills from JSON keys matching each property name; only
 * hceTechnicalId is declared nullable.
 */
package app.payment3

import com.google.gson.annotations.SerializedName

data class HceTokenInfo(
    @SerializedName(value = "authenticationMethod")
    val authenticationMethod: AuthCredential,
    @SerializedName(value = "dcId")
    val dcId: String,
    @SerializedName(value = "hceTechnicalId")
    val hceTechnicalId: String?,
    @SerializedName(value = "responseHost")
    val responseHost: String
)
