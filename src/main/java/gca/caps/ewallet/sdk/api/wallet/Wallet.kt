/*
 * Declares the suspending wallet operations: reading and updating alerts per card contract,
 * listing eligible cards, changing contactless and preferred-card settings, eligibility and
 * enrolment checks, login and password steps, tracking and legal-text settings, card
 * synchronisation, and MPin handling. Every call takes an EventCode and returns an SDKResponse.
 * Only getAlerts and getEligibleCards carry data; the rest return Unit, so their response reports
 * only the outcome.
 */
package gca.caps.ewallet.sdk.api.wallet

import gca.caps.ewallet.sdk.EWalletSDK.EventCode
import gca.caps.ewallet.sdk.model.ContactlessUpdateRequest
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.wallet.alert.Alert
import gca.caps.ewallet.sdk.model.wallet.alert.AlertUpdateRequest
import gca.caps.ewallet.sdk.model.wallet.card.EligibleCardsResponse

interface Wallet {

    suspend fun getAlerts(
        eventCode: EventCode,
        idCardContract: String
    ): SDKResponse<List<Alert>>

    suspend fun updateAlert(
        eventCode: EventCode,
        alertUpdateRequest: AlertUpdateRequest
    ): SDKResponse<Unit>

    suspend fun getEligibleCards(
        eventCode: EventCode
    ): SDKResponse<EligibleCardsResponse>

    /**
     * The body is a ContactlessUpdateRequest, whose Moshi annotations send email under a different
     * JSON key from its property name.
     */
    suspend fun setContactLess(
        eventCode: EventCode,
        contactlessUpdateRequest: ContactlessUpdateRequest
    ) : SDKResponse<Unit>

    /**
     * The card is named by two required strings, its card contract id and its external contract
     * id.
     */
    suspend fun setPreferredCard(
        eventCode: EventCode,
        idCardContract: String,
        idExternalContract: String
    ) : SDKResponse<Unit>

    suspend fun checkEligibility(
        eventCode: EventCode
    ) : SDKResponse<Unit>

    suspend fun checkEnrolment(
        eventCode: EventCode
    ) : SDKResponse<Unit>

    suspend fun checkLogin(
        eventCode: EventCode,
        email:String
    ): SDKResponse<Unit>

    suspend fun updatePassword(
        eventCode: EventCode,
        password:String
    ): SDKResponse<Unit>

    suspend fun endOfEnlistment(
        eventCode: EventCode,
        email: String
    ): SDKResponse<Unit>

    suspend fun setTrackingStatus(
        eventCode: EventCode,
        trackingStatus: String
    ): SDKResponse<Unit>

    /**
     * trackingStatus is passed here as well as through setTrackingStatus, so one call records the
     * legal text version, app version and tracking status together.
     */
    suspend fun setLegalTextVersion(
        eventCode: EventCode,
        legalTextVersion: String,
        appVersion: String,
        trackingStatus: String
    ): SDKResponse<Unit>

    suspend fun synchronizeCards(
        eventCode: EventCode,
        synchroType: String
    ): SDKResponse<Unit>

    suspend fun isMPinCompatible(eventCode: EventCode): SDKResponse<Unit>

    suspend fun isMPinExist(eventCode: EventCode): SDKResponse<Unit>

    /**
     * Of the four MPin calls, only migration takes an extra argument, an hceTechnicalId string.
     */
    suspend fun migrateMPin(eventCode: EventCode, hceTechnicalId: String): SDKResponse<Unit>

    suspend fun reinitializeMPin(eventCode: EventCode): SDKResponse<Unit>
}
