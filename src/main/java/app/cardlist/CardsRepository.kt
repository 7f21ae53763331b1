package app.cardlist

import app.result.ApiResult
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.wallet.alert.Alert
import gca.caps.ewallet.sdk.model.wallet.alert.AlertUpdateRequest
import gca.caps.ewallet.sdk.model.wallet.card.EligibleCardsResponse

/**
 * The cards of the wallet on this device and the wallet calls made about them; HceManager is the
 * one the app's module declares.
 */
interface CardsRepository {

    suspend fun getActiveCard(): CardInfoHCE?

    suspend fun getCardByIdentifier(identifier: String): CardInfoHCE?

    /** With forced false, the cached list is answered when there is one. */
    suspend fun getCardList(forced: Boolean): ApiResult<List<CardInfoHCE>>

    suspend fun loadCardsHce(eventCode: EWalletSDK.EventCode, sdkVersion: String): ApiResult<List<Alert>>

    suspend fun getEligibleCards(eventCode: EWalletSDK.EventCode): ApiResult<EligibleCardsResponse>

    suspend fun selectCard(cardIdelex: String, dcId: String?): ApiResult<Unit>

    suspend fun sendCardEvent(eventCode: EWalletSDK.EventCode, dcId: String, eventCallbackUrl: String): ApiResult<Unit>

    suspend fun updateAlert(eventCode: EWalletSDK.EventCode, payload: AlertUpdateRequest): ApiResult<Unit>
}
