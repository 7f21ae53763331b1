/*
 * Runs the card-alerts screen: loadAlerts chooses the selected card from the eligible list and
 * loads its alerts, and handleIntent reacts to card picks and alert changes. Each step reads the
 * latest AlertCardState through current and writes a copy through setState, while cardAlerts
 * caches each card's alerts under its id.
 */
package app.alerts

import protect.runtime.ClassInitializer
import app.welritec.cardselection.AlertsKo
import app.welritec.cardselection.AlertsResult
import app.welritec.cardselection.FeatureFlags
import app.welritec.cardselection.GetAlertsOk
import app.welritec.cardselection.UpdateAlertOk
import app.pmp.events.BaseIntentViewModel
import app.pmp.events.Event2
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * ViewModel holding the card alert state.
 */
class AlertViewModel : BaseIntentViewModel {
    @JvmField
    val service: FeatureFlags

    /**
     * Alerts cached by card id, written after each load and each successful update; a failed load
     * stores an empty map.
     */
    @JvmField
    var cardAlerts: MutableMap<Any?, Any?>

    constructor(stateEngine: AlertCardState, service: FeatureFlags) : super(stateEngine) {
        this.service = service
        cardAlerts = LinkedHashMap()
    }

    private val current: AlertCardState
        get() = state.value as AlertCardState

    /**
     * A card chosen in the carousel (EligibleCardKey) shows its alerts; a changed alert (TopAlertKey)
     * is sent to the wallet, and its row gets the outcome.
     */
    override suspend fun handleIntent(event: Event2): Any? = when (event) {
        is EligibleCardKey -> {
            setState { current.copy(count = event.index, selectedCard = event.card) }
            loadCardAlerts(event.card)
        }
        is TopAlertKey -> {
            setState { current.copy(isLoading = true) }
            val result = service.updateAlert(event.type, event.index, event.cardId, event.alert)
            // Only a success for the card still selected updates extras and the cache. A failure,
            // or a reply after the user moved to another card, only records the result and clears
            // isLoading.
            if (result is UpdateAlertOk && current.selectedCard?.idelco == event.cardId) {
                cardAlerts[event.cardId] = result.alerts
                setState { current.copy(extras = result.alerts, selection = result, isLoading = false) }
            } else {
                setState { current.copy(selection = result, isLoading = false) }
            }
            event.parentAlert.onAlertValue(result)
        }
        else -> Unit
    }

    /** Reads the eligible cards and shows the alerts of the selected one (the first at the start). */
    suspend fun loadAlerts() {
        setState { current.copy(isLoading = true) }
        val cards = service.fetchEligibleWelritecCards()
        // Keeps the earlier choice while it fits the new list: count 3 with two cards falls back
        // to 0, as does an empty list.
        val index = current.count.takeIf { it in cards.indices } ?: 0
        setState { current.copy(cards = cards, count = index, selectedCard = cards.getOrNull(index)) }
        // loadCardAlerts returns Unit, so the elvis branch runs only when no card exists at that
        // index.
        cards.getOrNull(index)?.let { loadCardAlerts(it) } ?: setState { current.copy(isLoading = false) }
    }

    /** Reads the card's alerts from the wallet (the card must be one of the stored bank cards). */
    private suspend fun loadCardAlerts(card: EligibleWelritecCard) {
        setState { current.copy(isLoading = true) }
        val vallaRa = service.fetchCard(card)
        val result: AlertsResult = if (vallaRa == null) AlertsKo.Type8 else service.fetchAlerts(vallaRa)
        // Drops a reply for a card no longer selected, so it cannot overwrite the newer card's
        // alerts.
        if (current.selectedCard?.idelco != card.idelco) return
        val alerts = (result as? GetAlertsOk)?.alerts.orEmpty()
        cardAlerts[card.idelco] = alerts
        setState { current.copy(extras = alerts, selection = result, isLoading = false) }
    }

    companion object {
        init {
            ClassInitializer.onInitialize(AlertViewModel::class.java)
        }

        /**
         * Starts loadAlerts on the given continuation without a dispatcher hop. It returns
         * COROUTINE_SUSPENDED if the call suspends, or its result if it ends at once.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun loadAlerts(viewModel: AlertViewModel, continuation: Continuation<*>): Any? =
            (suspend { viewModel.loadAlerts() }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

        @JvmStatic
        external fun saveAlerts(viewModel: AlertViewModel, continuation: Continuation<*>): Any?
    }
}
