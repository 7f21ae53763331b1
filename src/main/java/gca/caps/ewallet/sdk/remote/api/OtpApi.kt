/*
 * Declares POSTs that send an OTP and check one given as the otpCode query. Each returns
 * Response<Unit>, so only the status code tells the caller whether it succeeded.
 */
package gca.caps.ewallet.sdk.remote.api

import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface OtpApi {
    @POST("otp/send")
    suspend fun sendOtp(
        @Header("X-EventCode") eventCode: String
    ): Response<Unit>

    @POST("otp/check")
    suspend fun checkOtp(
        @Header("X-EventCode") eventCode: String,
        @Query("otpCode") otpCode: String,
    ): Response<Unit>

}
