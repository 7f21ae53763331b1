/*
 * Maps each Wallet method, plus Npc's getUrl, onto a single remote API call wrapped in execute
 * from BaseMoshiCodec. The remote interfaces are built from the ApiClient once, when the object is
 * constructed, and the same instances are reused by every call. Each method sends the event code's
 * enum name as its first argument, and a few add values taken from the device at call time.
 */
package app.wallet

import protect.runtime.ClassInitializer
import app.serialization.BaseMoshiCodec
import gca.caps.ewallet.sdk.EWalletSDK.EventCode
import gca.caps.ewallet.sdk.api.wallet.Wallet
import gca.caps.ewallet.sdk.model.ContactlessUpdateRequest
import gca.caps.ewallet.sdk.model.wallet.alert.AlertUpdateRequest
import gca.caps.ewallet.sdk.remote.api.WalletApi
import net.ralmero.ApiClient
import com.squareup.moshi.Moshi
import app.network.NetworkConfig
import gca.caps.ewallet.sdk.api.npc.Npc
import gca.caps.ewallet.sdk.remote.api.NpcApi
import gca.caps.ewallet.sdk.remote.api.P2pApi
import gca.caps.ewallet.sdk.remote.api.VadApi
import java.util.Locale

/**
 * Every Wallet (and Npc) call goes to the private API and comes back as an SDKResponse; the base
 * codec, which gets the moshi instance and the value 1, reads the errors.
 */
class WalletImpl(apiClient: ApiClient, moshi: Moshi) :
    BaseMoshiCodec(moshi, 1),
    Wallet, Npc {
    /**
     * Created once at construction and used by every method below except getUrl, which goes
     * through npcApi.
     */
    internal val walletApi = apiClient.create(WalletApi::class.java)

    /** The NPC calls go over the same private client. */
    val npcApi = apiClient.create(NpcApi::class.java)

    /** The P2P transfer calls go over the same private client. */
    internal val p2pApi = apiClient.create(P2pApi::class.java)

    /** The remote purchase (VAD) calls go over the same private client. */
    internal val vadApi = apiClient.create(VadApi::class.java)

    /**
     * eventCode.name is the enum constant's declared name, so renaming a constant changes the
     * string the server receives.
     */
    override suspend fun getUrl(eventCode: EventCode) = execute { npcApi.getUrl(eventCode.name) }

    override suspend fun checkEligibility(eventCode: EventCode) = execute { walletApi.checkEligibility(eventCode.name) }

    /**
     * Unlike the other calls, this one also sends NetworkConfig.deviceIdHash, read each time the
     * call runs rather than stored in this object.
     */
    override suspend fun checkEnrolment(eventCode: EventCode) = execute { walletApi.checkEnrolment(eventCode.name, NetworkConfig.deviceIdHash) }

    override suspend fun checkLogin(eventCode: EventCode, loginName: String) = execute { walletApi.checkLogin(eventCode.name, loginName) }

    override suspend fun endOfEnlistment(eventCode: EventCode, enlistmentId: String) = execute { walletApi.endOfEnlistment(eventCode.name, enlistmentId) }

    override suspend fun getAlerts(eventCode: EventCode, userId: String) = execute { walletApi.getAlerts(eventCode.name, userId) }

    override suspend fun getEligibleCards(eventCode: EventCode) = execute { walletApi.getEligibleCards(eventCode.name) }

    override suspend fun isMPinCompatible(eventCode: EventCode) = execute { walletApi.isMPinCompatible(eventCode.name) }

    override suspend fun isMPinExist(eventCode: EventCode) = execute { walletApi.isMPinExist(eventCode.name) }

    override suspend fun migrateMPin(eventCode: EventCode, value: String) = execute { walletApi.migrateMPin(eventCode.name, value) }

    override suspend fun reinitializeMPin(eventCode: EventCode) = execute { walletApi.reinitializeMPin(eventCode.name) }

    /**
     * The ContactlessUpdateRequest goes to walletApi as given, next to the event code name, with
     * no change made here.
     */
    override suspend fun setContactLess(eventCode: EventCode, request: ContactlessUpdateRequest) = execute { walletApi.setContactLess(eventCode.name, request) }

    /**
     * Sends two language values: Locale.getDefault().language, read afresh on each call, and the
     * caller's locale as passed. On a device set to fr_FR the first is "fr", whatever locale the
     * caller supplies.
     */
    override suspend fun setLegalTextVersion(eventCode: EventCode, legalTextId: String, version: String, locale: String) = execute {
        walletApi.setLegalTextVersion(eventCode.name, legalTextId, version, Locale.getDefault().language, locale)
    }

    override suspend fun setPreferredCard(eventCode: EventCode, cardId: String, cardType: String) = execute { walletApi.setPreferredCard(eventCode.name, cardId, cardType) }

    override suspend fun setTrackingStatus(eventCode: EventCode, value: String) = execute { walletApi.setTrackingStatus(eventCode.name, value) }

    override suspend fun synchronizeCards(eventCode: EventCode, value: String) = execute { walletApi.synchronizeCards(eventCode.name, value) }

    /**
     * The AlertUpdateRequest is handed to walletApi.updateAlert unchanged, with only the event
     * code name added in front.
     */
    override suspend fun updateAlert(eventCode: EventCode, request: AlertUpdateRequest) = execute { walletApi.updateAlert(eventCode.name, request) }

    override suspend fun updatePassword(eventCode: EventCode, password: String) = execute { walletApi.updatePassword(eventCode.name, password) }

    companion object {
        init {
            // Runs once, when the JVM first initializes WalletImpl, before the first instance is
            // constructed.
            ClassInitializer.onInitialize(WalletImpl::class.java)
        }
    }
}
