/*
 * Retrofit calls to the token endpoint that post form-encoded fields and return the raw Response,
 * so callers see the HTTP status before reading any TokenResponse body.
 */
package gca.caps.ewallet.gcv.sdk.remote.api

import gca.caps.ewallet.sdk.model.TokenResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface Gcv2PawTokenApi {

    /**
     * The six named fields and every entry of tokenRequestMap are sent together in one form body
     * on a single request.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun getApiToken(
        @Field("bank_code") bankCode: String,
        @Field("grant_type") grantType: String,
        @Field("correlation_id") correlationId: String,
        @Field("hce_technical_id") hceTechnicalId: String,
        @Field("user_agent") userAgent: String,
        @Field("_target") target: String,
        @FieldMap tokenRequestMap: Map<String, String>,
    ): Response<TokenResponse>

    /**
     * Posts to the same relative path, with grant_type as the only form field.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun getBasicToken(
        @Field("grant_type") grantType: String,
    ): Response<TokenResponse>

}
