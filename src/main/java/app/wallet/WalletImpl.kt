package app.wallet

import protect.runtime.ClassInitializer
import app.serialization.BaseMoshiCodec
import gca.caps.ewallet.sdk.EWalletSDK.EventCode
import gca.caps.ewallet.sdk.api.wallet.Wallet
import gca.caps.ewallet.sdk.model.ContactlessUpdateRequest
import gca.caps.ewallet.sdk.model.wallet.alert.AlertUpdateRequest
import gca.caps.ewallet.sdk.remote.api.WalletApi
import net.ralmero.ApiClient
import y4.I_2

/**
 * Every Wallet method here is an external suspend function returning Any?, so result types are not
 * checked at compile time and callers must cast. The base codec gets the moshi instance and the
 * value 1.
 */
class WalletImpl(apiClient: ApiClient, moshi: I_2) :
    BaseMoshiCodec(moshi, 1),
    Wallet {
    /**
     * Created once per instance from apiClient. apiClient itself is not kept as a property.
     */
    val walletApi = apiClient.create(WalletApi::class.java)

    external override suspend fun checkEligibility(eventCode: EventCode): Any?

    external override suspend fun checkEnrolment(eventCode: EventCode): Any?

    external override suspend fun checkLogin(eventCode: EventCode, loginName: String): Any?

    external override suspend fun endOfEnlistment(eventCode: EventCode, enlistmentId: String): Any?

    external override suspend fun getAlerts(eventCode: EventCode, userId: String): Any?

    external override suspend fun getEligibleCards(eventCode: EventCode): Any?

    external override suspend fun isMPinCompatible(eventCode: EventCode): Any?

    external override suspend fun isMPinExist(eventCode: EventCode): Any?

    external override suspend fun migrateMPin(eventCode: EventCode, value: String): Any?

    external override suspend fun reinitializeMPin(eventCode: EventCode): Any?

    external override suspend fun setContactLess(eventCode: EventCode, request: ContactlessUpdateRequest): Any?

    external override suspend fun setLegalTextVersion(eventCode: EventCode, legalTextId: String, version: String, locale: String): Any?

    external override suspend fun setPreferredCard(eventCode: EventCode, cardId: String, cardType: String): Any?

    external override suspend fun setTrackingStatus(eventCode: EventCode, value: String): Any?

    external override suspend fun synchronizeCards(eventCode: EventCode, value: String): Any?

    external override suspend fun updateAlert(eventCode: EventCode, request: AlertUpdateRequest): Any?

    external override suspend fun updatePassword(eventCode: EventCode, password: String): Any?

    companion object {
        // Runs during WalletImpl's static initialization, once per class loader, before any
        // constructor or external method of this class can run.
        init {
            ClassInitializer.onInitialize(WalletImpl::class.java)
        }
    }
}
