/*
 * Declares Retrofit GET calls that read reference data from paths under information/, each tagged
 * with an event code in the X-EventCode header. Every call returns Response, so a non-2xx status
 * arrives as a value the caller must check rather than as an exception. Path values fill
 * placeholders in the relative URL, and query values are appended to it.
 */
package gca.caps.ewallet.sdk.remote.api

import gca.caps.ewallet.sdk.model.information.AppVersionInformation
import gca.caps.ewallet.sdk.model.information.CardArtInformation
import gca.caps.ewallet.sdk.model.information.LegalText
import gca.caps.ewallet.sdk.model.information.MessageProcess
import gca.caps.ewallet.sdk.model.information.MessageResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface InformationApi {
    /**
     * With Response<Unit> the answer is judged by its status code alone, and no body is turned
     * into a value.
     */
    @GET("information/check_device_activated")
    suspend fun checkDeviceActivated(
        @Header("X-EventCode") eventCode: String,
        @Query("deviceId") deviceId: String
    ): Response<Unit>

    @GET("information/app_version_information")
    suspend fun getAppVersionInformation(
        @Header("X-EventCode") eventCode: String,
        @Query("appVersion") appVersion: String
    ): Response<AppVersionInformation>

    @GET("information/bank_code")
    suspend fun getBankCode(
        @Header("X-EventCode") eventCode: String,
        @Query("bin") bin: String
    ): Response<String>

    @GET("information/card_art/{fileName}")
    @Streaming
    suspend fun getCardArt(
        @Header("X-EventCode") eventCode: String,
        @Path("fileName") fileName: String
    ): Response<ByteArray>

    @GET("information/card_art_information")
    suspend fun getCardArtInformation(
        @Header("X-EventCode") eventCode: String,
        @Query("familyCode") familyCode: String,
        @Query("iFRReference") iFRReference: String,
        @Query("productCode") productCode: String
    ): Response<CardArtInformation>

    @GET("information/legal_text/{bankCode}")
    suspend fun getLegalText(
        @Header("X-EventCode") eventCode: String,
        @Path("bankCode") bankCode: String,
        @Query("type") type: String,
        @Query("version") version: String
    ): Response<LegalText>

    /**
     * Each list becomes one query parameter repeated per element, e.g. previousMessages a and b
     * send previousMessages=a&previousMessages=b. An empty list adds no parameter.
     */
    @GET("information/message")
    suspend fun getMessage(
        @Header("X-EventCode") eventCode: String,
        @Query("previousMessages") previousMessages: List<String>,
        @Query("bankCode") bankCode: String,
        @Query("familyCodes") familyCodes: List<String>,
        @Query("phoneOsName") phoneOsName: String,
        @Query("process") process: MessageProcess
    ): Response<MessageResult>
}
