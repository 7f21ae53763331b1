/*
 * Exposes a WalletImpl through the Wallet interface alone: each override passes its arguments
 * unchanged to the same-named WalletImpl method and returns whatever that call returns. It keeps
 * no state of its own, and since it does not implement Npc, WalletImpl's getUrl cannot be reached
 * through it.
 */
package app.wallet

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.EWalletSDK.EventCode
import gca.caps.ewallet.sdk.api.wallet.Wallet
import gca.caps.ewallet.sdk.model.ContactlessUpdateRequest
import gca.caps.ewallet.sdk.model.wallet.alert.AlertUpdateRequest

/**
 * Implements Wallet and holds a WalletImpl, to which every method hands its call.
 */
class WalletDelegate(val wallet: WalletImpl) :
    Wallet {
    /**
     * These expression bodies infer their return types from WalletImpl, so changing a WalletImpl
     * signature silently changes this class's signatures too.
     */
    override suspend fun checkEligibility(eventCode: EventCode) = wallet.checkEligibility(eventCode)

    override suspend fun checkEnrolment(eventCode: EventCode) = wallet.checkEnrolment(eventCode)

    override suspend fun checkLogin(eventCode: EventCode, loginName: String) = wallet.checkLogin(eventCode, loginName)

    override suspend fun endOfEnlistment(eventCode: EventCode, enlistmentId: String) = wallet.endOfEnlistment(eventCode, enlistmentId)

    override suspend fun getAlerts(eventCode: EventCode, userId: String) = wallet.getAlerts(eventCode, userId)

    override suspend fun getEligibleCards(eventCode: EventCode) = wallet.getEligibleCards(eventCode)

    override suspend fun isMPinCompatible(eventCode: EventCode) = wallet.isMPinCompatible(eventCode)

    override suspend fun isMPinExist(eventCode: EventCode) = wallet.isMPinExist(eventCode)

    override suspend fun migrateMPin(eventCode: EventCode, value: String) = wallet.migrateMPin(eventCode, value)

    override suspend fun reinitializeMPin(eventCode: EventCode) = wallet.reinitializeMPin(eventCode)

    override suspend fun setContactLess(eventCode: EventCode, request: ContactlessUpdateRequest) = wallet.setContactLess(eventCode, request)

    /**
     * The locale is forwarded as given; WalletImpl adds the device's default language beside it,
     * so callers do not supply that value.
     */
    override suspend fun setLegalTextVersion(eventCode: EventCode, legalTextId: String, version: String, locale: String) = wallet.setLegalTextVersion(eventCode, legalTextId, version, locale)

    override suspend fun setPreferredCard(eventCode: EventCode, cardId: String, cardType: String) = wallet.setPreferredCard(eventCode, cardId, cardType)

    override suspend fun setTrackingStatus(eventCode: EventCode, value: String) = wallet.setTrackingStatus(eventCode, value)

    override suspend fun synchronizeCards(eventCode: EventCode, value: String) = wallet.synchronizeCards(eventCode, value)

    override suspend fun updateAlert(eventCode: EventCode, request: AlertUpdateRequest) = wallet.updateAlert(eventCode, request)

    /**
     * The password string reaches WalletImpl untouched; nothing on this path checks, trims or
     * copies it.
     */
    override suspend fun updatePassword(eventCode: EventCode, password: String) = wallet.updatePassword(eventCode, password)

    companion object {
        // Runs once, when the JVM first initializes WalletDelegate, before any call is delegated.
        init {
            ClassInitializer.onInitialize(WalletDelegate::class.java)
        }
    }
}
