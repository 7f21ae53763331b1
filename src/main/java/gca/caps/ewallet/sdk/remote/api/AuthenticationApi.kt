/*
 * Declares the Retrofit call that fetches the keypad, identified by the event code sent in the
 * X-EventCode header.
 */
package gca.caps.ewallet.sdk.remote.api

import gca.caps.ewallet.sdk.model.auth.KeypadResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface AuthenticationApi {
    @GET("keypad")
    suspend fun getKeypad(
        @Header("X-EventCode") eventCode: String
    ): Response<KeypadResponse>
}
