package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.wallet.alert.Alert
import gca.caps.ewallet.sdk.model.wallet.alert.AlertUpdateRequest
import gca.caps.ewallet.sdk.model.wallet.card.EligibleCardsResponse

/** The customer's eligible cards. */
class EligibleCardsRequestAction(private val eventCode: EWalletSDK.EventCode) : SdkCall<EligibleCardsResponse> {
    override suspend fun call() = EWalletSDK.wallet.getEligibleCards(eventCode)
}

/**
 * The alerts of one of the customer's cards, [idCardContract] being its card contract (the alert
 * thresholds read their type, limit, top alert and update time).
 */
class CardsRequestAction(
    private val eventCode: EWalletSDK.EventCode,
    private val idCardContract: String,
) : SdkCall<List<Alert>> {
    override suspend fun call() = EWalletSDK.wallet.getAlerts(eventCode, idCardContract)
}

/** Changes one of a card's alerts. */
class AlertUpdateAction(
    private val eventCode: EWalletSDK.EventCode,
    private val payload: AlertUpdateRequest,
) : SdkCall<Unit> {
    override suspend fun call() = EWalletSDK.wallet.updateAlert(eventCode, payload)
}

/**
 * Makes a card the wallet's preferred one: [dcId] is its card contract (idelco), [eventCallbackUrl]
 * its external contract (idelex).
 */
class CardEventAction(
    private val eventCode: EWalletSDK.EventCode,
    private val dcId: String,
    private val eventCallbackUrl: String,
) : SdkCall<Unit> {
    override suspend fun call() = EWalletSDK.wallet.setPreferredCard(eventCode, dcId, eventCallbackUrl)
}
