package app.payment3

import app.payment3.ez

data class DigitizationResponse(
    @ez(ˏ = "responseHost")
    private val responseHost: String,

    @ez(ˏ = "result")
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
