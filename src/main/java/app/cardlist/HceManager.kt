/*
 * Looks up HCE wallet cards, selects the active one and relays card, eligibility, event and alert
 * calls to the e-wallet service. Card lookups check the companion-level cache first and otherwise
 * fetch the full list from WalletManager.hceWallet, bridging its callbacks into coroutines with
 * suspendCancellableCoroutine. Selecting a card resolves a dcId, either given directly or found
 * through the active-card and identifier lookups, and hands it to setActiveCard2. Service calls go
 * through CoroutineCalls.execute or callWithRetry, and each SDKResponse is mapped to CardsSuccess
 * or CardsFailure, so SDK errors are returned rather than thrown.
 */
package app.cardlist

import android.util.Log
import app.codec.CardCache
import app.ewallet.calls.AlertUpdateAction
import app.ewallet.calls.CardEventAction
import app.ewallet.calls.CardsRequestAction
import app.ewallet.calls.EligibleCardsRequestAction
import app.ewallet.calls.WalletService
import app.ewallet.calls.WalletService2
import app.ewallet.coroutine.CoroutineCalls
import app.ewallet.coroutine.SdkErrorType
import app.result.ApiResult
import app.result.CardsFailure
import app.result.CardsSuccess
import app.nfc.support.withCardEmulation
import app.payment2.ListResultHandler
import app.payment2.VoidCallbackWrapper
import app.payment2.WalletManager
import com.cysafen.cbp.application.Failure
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.wallet.alert.Alert
import gca.caps.ewallet.sdk.model.wallet.alert.AlertUpdateRequest
import gca.caps.ewallet.sdk.model.wallet.card.EligibleCardsResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class HceManager(eWalletWalletService: WalletService) : CardsRepository {

    /**
     * Stored as WalletService2, and every service call below casts it back to WalletService before
     * use.
     */
    private val walletService: WalletService2 = eWalletWalletService

    companion object {
        /**
         * The cache sits in the companion, so all HceManager instances share the same map;
         * getCardByIdentifier reads it by key and the other lookups scan its values.
         */
        internal val cardCache = CardCache<CardInfoHCE>()

        /**
         * When card emulation is unavailable, this succeeds at once without contacting the wallet.
         * Otherwise it resumes with NO_CARD_AVAILABLE if no HCE wallet exists, or waits for the
         * wallet's activation result.
         */
        suspend fun setActiveCard2(dcId: String): ApiResult<Unit> = suspendCancellableCoroutine { continuation ->
            val onSuccess = { continuation.resume(CardsSuccess(Unit)) }
            val onFailure = { failure: Failure -> continuation.resume(CardsFailure(failure)) }
            Log.d("HceManager", "setActiveCard() called.")
            val application = EWalletApplication.instance
            // Without card emulation there is nothing to activate on the wallet side
            if (application.withCardEmulation {}) {
                // Without a wallet, the continuation is resumed with a failure and the block
                // returns, so setActiveCard is never reached.
                val hceWallet = WalletManager.hceWallet
                    ?: return@suspendCancellableCoroutine continuation.resume(CardsFailure(Failure.Type.NO_CARD_AVAILABLE))
                // The coroutine resumes only through onSuccess or onFailure, which go into
                // VoidCallbackWrapper. Until one of them runs, the caller stays suspended unless
                // it is cancelled.
                hceWallet.setActiveCard(dcId, VoidCallbackWrapper(dcId, onSuccess, onFailure))
            } else {
                onSuccess()
            }
        }
    }

    override suspend fun getActiveCard(): CardInfoHCE? {
        // A cache hit on the wallet's active dcId avoids a round trip. On a miss, the list is
        // refreshed and searched for the same dcId.
        val activeCardId = WalletManager.hceWallet?.getActiveCardId()
        val cachedCard = cardCache.map.values.firstOrNull { it.dcId == activeCardId }

        if (cachedCard != null) {
            return cachedCard
        }

        Log.d("CardsRepository", "CAPSEW-6267 getActiveCard -> getCardList")

        // update complete list
        return when (val x = getCardList(true)) {
            is CardsFailure -> {
                // A failed refresh is logged and reported as no active card, not passed up as an
                // error.
                Log.v("HceManager", "getCardListHce failure=${x.error}")
                null
            }

            is CardsSuccess<List<CardInfoHCE>> -> {
                x.value.firstOrNull { it.dcId == activeCardId }
            }
        }
    }

    override suspend fun getCardByIdentifier(identifier: String): CardInfoHCE? {
        // The cached path looks up the map key, while the refresh fallback below matches on each
        // card's idelex.
        val cachedCard = cardCache.map[identifier]

        if (cachedCard != null) {
            return cachedCard
        }

        Log.d("CardsRepository", "CAPSEW-6267 getCardByIdelex -> getCardList")
        when (val x = getCardList(true)) {
            is CardsFailure -> return null
            is CardsSuccess<List<CardInfoHCE>> -> {
                return x.value.firstOrNull { it.idelex == identifier }
            }
        }
    }

    /**
     * With refresh false and a non-empty cache, a new list built from the cached values is
     * returned. An empty cache, or refresh true, always asks the wallet.
     */
    override suspend fun getCardList(refresh: Boolean): ApiResult<List<CardInfoHCE>> {
        if (!refresh) {
            val cachedCards = cardCache.map.values
            if (cachedCards.isNotEmpty()) {
                return CardsSuccess(cachedCards.toList())
            }
        }
        return suspendCancellableCoroutine { it ->
            Log.d("CardsRepository", "CAPSEW-6267 HceManager.getCardList")
            val hceWallet = WalletManager.hceWallet
                ?: return@suspendCancellableCoroutine it.resume(CardsFailure(Failure.Type.NO_CARD_AVAILABLE))
            // Both handlers receive the same continuation, cast to Continuation<Any?>, and differ
            // only in the trailing 0 or 1.
            hceWallet.getCardList(
                ListResultHandler(
                    CardListCallback(this, it as Continuation<Any?>, 0),
                    CardListCallback(this, it as Continuation<Any?>, 1)
                )
            )
        }
    }

    override suspend fun loadCardsHce(
        eventCode: EWalletSDK.EventCode,
        sdkVersion: String
    ): ApiResult<List<Alert>> {
        // Unlike the calls below, loading cards runs once through execute, with no retry list.
        return CoroutineCalls
            .execute<List<Alert>>(
                walletService as WalletService,
                CardsRequestAction(
                    eventCode,
                    sdkVersion
                )
            ).let { responseSdk ->
                when (responseSdk) {
                    is SDKResponse.Success<List<Alert>> -> CardsSuccess(responseSdk.value)
                    is SDKResponse.Error -> CardsFailure(error = responseSdk.value)
                }
            }
    }

    override suspend fun getEligibleCards(eventCode: EWalletSDK.EventCode): ApiResult<EligibleCardsResponse> {
        // Only MISSING_BAM errors are retried here; any other error becomes CardsFailure.
        return (walletService as WalletService).callWithRetry<EligibleCardsResponse>(
            listOf(
                SdkErrorType.MISSING_BAM
            ), EligibleCardsRequestAction(
                eventCode
            )
        ).let { responseSdk ->
            when (responseSdk) {
                is SDKResponse.Success<EligibleCardsResponse> -> CardsSuccess(responseSdk.value)
                is SDKResponse.Error -> CardsFailure(error = responseSdk.value)
            }
        }
    }

    override suspend fun selectCard(cardIdelex: String, dcId: String?): ApiResult<Unit> {
        if (dcId != null) {
            // A known dcId skips both lookups and activates that card directly.
            return setActiveCard2(dcId)
        } else {
            // Optim: If card identifier is the active card one, do not set it
            val activeCard = getActiveCard()
            // If the active card already has this idelex, success is returned without activating
            // again. Note that getActiveCard may itself refresh the card list on a cache miss.
            if (activeCard?.idelex == cardIdelex) {
                return CardsSuccess(Unit)
            }
            // An identifier found neither in the cache nor in a refreshed list ends as
            // NO_CARD_AVAILABLE.
            val c = getCardByIdentifier(cardIdelex) ?: return CardsFailure(Failure.Type.NO_CARD_AVAILABLE)
            return setActiveCard2(c.dcId)
        }
    }

    override suspend fun sendCardEvent(
        eventCode: EWalletSDK.EventCode,
        dcId: String,
        eventCallbackUrl: String
    ): ApiResult<Unit> {
        val cardEventRequest =
            CardEventAction(
                eventCode = eventCode,
                dcId = dcId,
                eventCallbackUrl = eventCallbackUrl
            )

        // This is the only call here that also retries when the SDK reports NETWORK_DOWN.
        return (walletService as WalletService).callWithRetry<Unit>(
            listOf(SdkErrorType.MISSING_BAM, SdkErrorType.NETWORK_DOWN),
            cardEventRequest
        ).let { responseSdk ->
            when (responseSdk) {
                is SDKResponse.Success<Unit> -> CardsSuccess(Unit)
                is SDKResponse.Error -> CardsFailure(error = responseSdk.value)
            }
        }
    }

    override suspend fun updateAlert(
        eventCode: EWalletSDK.EventCode,
        payload: AlertUpdateRequest
    ): ApiResult<Unit> {
        // Alert updates retry on MISSING_BAM only, and the Unit success value is passed through
        // unchanged.
        return (walletService as WalletService).callWithRetry<Unit>(
            listOf(
                SdkErrorType.MISSING_BAM
            ), AlertUpdateAction(
                eventCode = eventCode,
                payload = payload
            )
        ).let { responseSdk ->
            when (responseSdk) {
                is SDKResponse.Success<Unit> -> CardsSuccess(responseSdk.value)
                is SDKResponse.Error -> CardsFailure(error = responseSdk.value)
            }
        }
    }
}
