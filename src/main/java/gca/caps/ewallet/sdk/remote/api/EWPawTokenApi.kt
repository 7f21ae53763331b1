/*
 * Declares two form-encoded POSTs to the relative token path that differ only in the fields they
 * send. Both return Response, so an HTTP error status comes back as a value rather than as an
 * exception.
 */
package gca.caps.ewallet.sdk.remote.api

import gca.caps.ewallet.sdk.model.TokenResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface EWPawTokenApi {

    @FormUrlEncoded
    @POST("token")
    suspend fun getBasicToken(
        @Field("grant_type") grantType: String
    ): Response<TokenResponse>

    /**
     * Map entries are added to the form after the named fields, so a key equal to a named field,
     * such as eventCode, is sent twice.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun getApiToken(
        @Field("grant_type") grantType: String,
        @Field("correlationId") correlationId: String,
        @Field("eventCode") eventCode: String,
        @Field("hceTechnicalId") hceTechnicalId: String,
        @Field("userAgent") userAgent: String,
        @Field("_target") target: String,
        @FieldMap tokenRequestMap: Map<String, String>
    ): Response<TokenResponse>
}
