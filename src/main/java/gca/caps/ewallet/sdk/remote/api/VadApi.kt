/*
 * Retrofit declarations of the remote purchase endpoints. Each carries an X-EventCode header and
 * the transactionId in its path, and each answers with the purchase as a VadTransactionResponse,
 * so after confirm or cancel the caller reads the purchase's new status.
 */
package gca.caps.ewallet.sdk.remote.api

import gca.caps.ewallet.sdk.model.vad.VadConfirmRequestBody
import gca.caps.ewallet.sdk.model.vad.VadTransactionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The remote purchase (VAD) calls of the private API: the purchase to confirm, its confirmation and its refusal. */
internal interface VadApi {
    @GET("vad/transactions/{transactionId}")
    suspend fun getTransaction(
        @Header("X-EventCode") eventCode: String,
        @Path("transactionId") transactionId: String
    ): Response<VadTransactionResponse>

    /**
     * The body names the paying card and the code or the authentication that replaced it.
     */
    @POST("vad/transactions/{transactionId}/confirm")
    suspend fun confirm(
        @Header("X-EventCode") eventCode: String,
        @Path("transactionId") transactionId: String,
        @Body body: VadConfirmRequestBody
    ): Response<VadTransactionResponse>

    /**
     * Unlike confirm, cancel sends no body.
     */
    @POST("vad/transactions/{transactionId}/cancel")
    suspend fun cancel(
        @Header("X-EventCode") eventCode: String,
        @Path("transactionId") transactionId: String
    ): Response<VadTransactionResponse>
}
