/*
 * Holds responseHost and result, which Gson reads under those JSON names. Each field has two
 * getters that return the same value.
 */
package app.payment3

import com.google.gson.annotations.SerializedName

data class DigitizationResponse(
    @SerializedName("responseHost")
    private val responseHost: String,

    @SerializedName("result")
    private val result: String
) {

    fun getResponseHost(): String {
        return responseHost
    }

    fun getResult(): String {
        return result
    }

    fun getResultValue(): String {
        return result
    }

    fun getResponseHostValue(): String {
        return responseHost
    }
}
