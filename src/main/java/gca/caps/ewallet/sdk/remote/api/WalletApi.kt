/*
 * Declares the wallet calls under the relative wallet path, visible only inside this module. Each
 * call sends the event code in the X-EventCode header. Most pass their data as query parameters,
 * while the contactless and alert updates send a request body instead. All but three return
 * Response<Unit>, so the caller reads the outcome from the status code. Alerts, eligible cards and
 * the wallet itself come back as converted bodies.
 */
package gca.caps.ewallet.sdk.remote.api

import gca.caps.ewallet.sdk.model.ContactlessUpdateRequest
import gca.caps.ewallet.sdk.model.wallet.alert.Alert
import gca.caps.ewallet.sdk.model.wallet.alert.AlertUpdateRequest
import gca.caps.ewallet.sdk.model.wallet.card.EligibleCardsResponse
import gca.caps.ewallet.sdk.model.wallet.wallet.WelritecWallet
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

internal interface WalletApi {
    @GET("wallet/eligibility")
    suspend fun checkEligibility(
        @Header("X-EventCode") eventCode: String
    ): Response<Unit>

    @GET("wallet/check_enrolment")
    suspend fun checkEnrolment(
        @Header("X-EventCode") eventCode: String,
        @Query("deviceId") deviceId: String,
    ): Response<Unit>

    @POST("wallet/check_login")
    suspend fun checkLogin(
        @Header("X-EventCode") eventCode: String,
        @Query("email") email: String
    ): Response<Unit>

    @POST("wallet/create")
    suspend fun createWallet(
        @Header("X-EventCode") eventCode: String,
        @Query("login") login: String,
        @Query("password") password: String
    ): Response<Unit>

    @POST("wallet/end_of_enlistment")
    suspend fun endOfEnlistment(
        @Header("X-EventCode") eventCode: String,
        @Query("email") email: String
    ): Response<Unit>

    /**
     * The body is converted into a List<Alert>, so an empty list and a failed call can be told
     * apart only by the Response status.
     */
    @GET("wallet/alerts")
    suspend fun getAlerts(
        @Header("X-EventCode") eventCode: String,
        @Query("idCardContract") idCardContract: String
    ): Response<List<Alert>>

    @GET("wallet/eligible_cards")
    suspend fun getEligibleCards(
        @Header("X-EventCode") eventCode: String
    ): Response<EligibleCardsResponse>

    /**
     * Uses the bare wallet path, and its body becomes a WelritecWallet.
     */
    @GET("wallet")
    suspend fun getWallet(
        @Header("X-EventCode") eventCode: String
    ): Response<WelritecWallet>

    @GET("wallet/is_mpin_compatible")
    suspend fun isMPinCompatible(
        @Header("X-EventCode") eventCode: String
    ): Response<Unit>

    @GET("wallet/is_mpin_exist")
    suspend fun isMPinExist(
        @Header("X-EventCode") eventCode: String
    ): Response<Unit>

    /**
     * hceTechnicalId is the only data this call sends, and the same name is also a form field of
     * the token call.
     */
    @POST("wallet/migrate_mpin")
    suspend fun migrateMPin(
        @Header("X-EventCode") eventCode: String,
        @Query("hceTechnicalId") hceTechnicalId: String
    ): Response<Unit>

    @POST("wallet/reinitialize_mpin")
    suspend fun reinitializeMPin(
        @Header("X-EventCode") eventCode: String
    ): Response<Unit>

    /**
     * The request object is written as the body by Retrofit's body converter, and nothing goes in
     * the query.
     */
    @PUT("wallet/contact_less")
    suspend fun setContactLess(
        @Header("X-EventCode") eventCode: String,
        @Body contactlessUpdateRequest: ContactlessUpdateRequest
    ): Response<Unit>

    @POST("wallet/legal_text_version")
    suspend fun setLegalTextVersion(
        @Header("X-EventCode") eventCode: String,
        @Query("legalTextVersion") legalTextVersion: String,
        @Query("appVersion") appVersion: String,
        @Query("phoneLanguage") phoneLanguage: String,
        @Query("trackingStatus") trackingStatus: String
    ): Response<Unit>

    /**
     * Sends the same query parameters as setLegalTextVersion plus deviceId, to a separate path.
     */
    @POST("wallet/legal_text_version_with_device_id")
    suspend fun setLegalTextVersionWithDeviceId(
        @Header("X-EventCode") eventCode: String,
        @Query("legalTextVersion") legalTextVersion: String,
        @Query("appVersion") appVersion: String,
        @Query("phoneLanguage") phoneLanguage: String,
        @Query("trackingStatus") trackingStatus: String,
        @Query("deviceId") deviceId: String,
    ): Response<Unit>

    @PUT("wallet/preferred_card")
    suspend fun setPreferredCard(
        @Header("X-EventCode") eventCode: String,
        @Query("idCardContract") idCardContract: String,
        @Query("idExternalContract") idExternalContract: String
    ): Response<Unit>

    /**
     * trackingStatus is passed as plain text, and the legal text calls send the same field along
     * with their version data.
     */
    @PUT("wallet/tracking_status")
    suspend fun setTrackingStatus(
        @Header("X-EventCode") eventCode: String,
        @Query("trackingStatus") trackingStatus: String
    ): Response<Unit>

    /**
     * The Kotlin name synchroType is sent as the synchronizationType query parameter.
     */
    @POST("wallet/synchronize_cards")
    suspend fun synchronizeCards(
        @Header("X-EventCode") eventCode: String,
        @Query("synchronizationType") synchroType: String
    ): Response<Unit>

    @PUT("wallet/alert")
    suspend fun updateAlert(
        @Header("X-EventCode") eventCode: String,
        @Body alertUpdateRequest: AlertUpdateRequest
    ): Response<Unit>

    /**
     * The argument goes out under the query name hashedPwd, exactly as the caller passes it.
     */
    @PUT("wallet/update_password")
    suspend fun updatePassword(
        @Header("X-EventCode") eventCode: String,
        @Query("hashedPwd") encryptedPwd: String
    ): Response<Unit>

    /**
     * Sends no data beyond the event code header, and the outcome is in the status code.
     */
    @PUT("wallet/update_wallet")
    suspend fun updateWallet(
        @Header("X-EventCode") eventCode: String
    ): Response<Unit>
}
