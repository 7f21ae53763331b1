/*
 * Retrofit declarations of the P2P endpoints. Each call carries an X-EventCode header and returns
 * a Response wrapper, so an HTTP error comes back as a value that the caller checks, not as an
 * exception. Paths are relative to the Retrofit base URL.
 */
package gca.caps.ewallet.sdk.remote.api

import gca.caps.ewallet.sdk.model.p2p.P2pContact
import gca.caps.ewallet.sdk.model.p2p.P2pCreateTransactionRequestBody
import gca.caps.ewallet.sdk.model.p2p.P2pHistoryResponse
import gca.caps.ewallet.sdk.model.p2p.P2pLimitsResponse
import gca.caps.ewallet.sdk.model.p2p.P2pTransferRequestBody
import gca.caps.ewallet.sdk.model.p2p.P2pTransferResponse
import gca.caps.ewallet.sdk.model.p2p.P2pTransferStatusResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The P2P transfer calls of the private API: limits, contacts, transfers and their history. */
internal interface P2pApi {
    @GET("p2p/limits")
    suspend fun getLimits(
        @Header("X-EventCode") eventCode: String
    ): Response<P2pLimitsResponse>

    /**
     * The phone numbers or addresses to look up go in the body as a JSON list of strings; the
     * answer is a list of P2pContact.
     */
    @POST("p2p/contacts")
    suspend fun searchContacts(
        @Header("X-EventCode") eventCode: String,
        @Body contacts: List<String>
    ): Response<List<P2pContact>>

    @POST("p2p/transactions")
    suspend fun createTransaction(
        @Header("X-EventCode") eventCode: String,
        @Body body: P2pCreateTransactionRequestBody
    ): Response<P2pTransferResponse>

    /**
     * accountId is sent as the query parameter accountId, apart from the transfer details in the
     * body.
     */
    @POST("p2p/transfer")
    suspend fun transfer(
        @Header("X-EventCode") eventCode: String,
        @Query("accountId") accountId: String,
        @Body body: P2pTransferRequestBody
    ): Response<P2pTransferResponse>

    /**
     * Retrofit puts transactionId, URL-encoded, in place of the path segment.
     */
    @GET("p2p/transactions/{transactionId}/status")
    suspend fun getStatus(
        @Header("X-EventCode") eventCode: String,
        @Path("transactionId") transactionId: String
    ): Response<P2pTransferStatusResponse>

    /**
     * With Unit as the body type no answer body is read; only the status tells whether the cancel
     * succeeded.
     */
    @POST("p2p/transactions/{transactionId}/cancel")
    suspend fun cancel(
        @Header("X-EventCode") eventCode: String,
        @Path("transactionId") transactionId: String
    ): Response<Unit>

    @GET("p2p/history")
    suspend fun getHistory(
        @Header("X-EventCode") eventCode: String
    ): Response<List<P2pHistoryResponse>>
}
