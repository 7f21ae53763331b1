package app.wallet

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.EWalletSDK.EventCode
import gca.caps.ewallet.sdk.api.wallet.Wallet
import gca.caps.ewallet.sdk.model.ContactlessUpdateRequest
import gca.caps.ewallet.sdk.model.wallet.alert.AlertUpdateRequest

/**
 * Implements Wallet and holds a WalletImpl, but every method is external. Results come back as
 * Any? with no type check on this side.
 */
class WalletDelegate(val wallet: WalletImpl) :
    Wallet {
    /**
     * On the JVM a suspend function takes a trailing Continuation parameter and may return the
     * COROUTINE_SUSPENDED marker instead of a result.
     */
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
        // Runs once while WalletDelegate is being initialized, before any instance exists.
        init {
            ClassInitializer.onInitialize(WalletDelegate::class.java)
        }
    }
}
