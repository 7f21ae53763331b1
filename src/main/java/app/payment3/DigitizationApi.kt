/*
 * Declares the Retrofit endpoints of the digitization engine. Every call is a POST to a path
 * relative to the client's base URL. Most calls take caller-built headers and a JSON body. Each
 * method returns a Call that the caller must execute or enqueue.
 */
package app.payment3

import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

interface DigitizationApi {

    /**
     * Returns the raw ResponseBody, so the caller parses the reply itself.
     */
    @POST("request")
    fun submitRequest(
        @HeaderMap headers: Map<String, String>,
        @Body body: JSONObject
    ): Call<ResponseBody>

    /**
     * Sends no headers and no body.
     */
    @POST("pubkey")
    fun fetchPublicKey(): Call<JSONObject>

    @POST("digitize")
    fun digitize(
        @HeaderMap headers: Map<String, String>,
        @Body body: JSONObject
    ): Call<JSONObject>

    @POST("redigitizationConfirmation")
    fun confirmRedigitization(
        @HeaderMap headers: Map<String, String>,
        @Body body: JSONObject
    ): Call<JSONObject>

    /**
     * The assetId value replaces {AssetId} in the path, and no body is sent.
     */
    @POST("asset/{AssetId}")
    fun getAsset(
        @HeaderMap headers: Map<String, String>,
        @Path("AssetId") assetId: String
    ): Call<JSONObject>

    /**
     * Takes a prebuilt RequestBody, so the caller chooses the encoding.
     */
    @POST("get")
    fun getDigitizedCard(
        @HeaderMap headers: Map<String, String>,
        @Body request: RequestBody
    ): Call<ResponseBody>

    @POST("sendActivationCode")
    fun sendActivationCode(
        @HeaderMap headers: Map<String, String>,
        @Body body: JSONObject
    ): Call<JSONObject>

    @POST("selectActivationMethod")
    fun selectActivationMethod(
        @HeaderMap headers: Map<String, String>,
        @Body body: JSONObject
    ): Call<JSONObject>
}
