/*
 * Retrofit calls to the virtual-card service: posting a prebuilt JWK request body to register
 * encryption keys, and fetching a card's data, which comes back as an EncryptedDataResponse.
 */
package gca.caps.ewallet.gcv.sdk.remote.api

import gca.caps.ewallet.gcv.sdk.model.EncryptedDataResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface VirtualCardApi {


    /**
     * Response<Unit> exposes only status and headers; Retrofit discards any body.
     */
    @POST("users/encryption_keys")
    suspend fun initializeKey(
        @Body jwk: RequestBody
    ): Response<Unit>

    /**
     * idelex fills the path segment and hce_technical_id is sent as a query parameter.
     */
    @GET("cards/{idelex}")
    suspend fun getCards(
        @Path("idelex") idelex: String,
        @Query("hce_technical_id") hceTechnicalId: String,
    ): Response<EncryptedDataResponse>

}
