package app.alerts

import androidx.lifecycle.viewModelScope
import protect.runtime.ClassInitializer
import app.pmp.events.BaseIntentViewModel
import app.pmp.events.Event2
import app.welritec.cardselection.CardInteractor
import kotlinx.coroutines.launch

/**
 * Open so it can be subclassed; the state type is WelritecCardsState.
 */
open class AlertThresholdsViewModel(state: WelritecCardsState, val repository: CardInteractor) : BaseIntentViewModel(state) {

    /**
     * A card chosen in the carousel (EligibleCardItem) is sent as the new favourite; a dismissed
     * hint hides it.
     */
    override suspend fun handleIntent(intent: Event2) {
        when (intent) {
            is EligibleCardItem -> selectCard(intent)
            is DismissedState -> setShowHint(false)
        }
    }

    /**
     * Loads the usable cards, the favourite one first, and points the selection at the favourite
     * (the first card when none is).
     */
    fun loadCards() {
        viewModelScope.launch {
            val cards = repository.loadCards(true).eligibleWelritecCards
            val index = cards.indexOfFirst { it.isFavoriteCard }.coerceAtLeast(0)
            setState { WelritecCardsState.a(it as WelritecCardsState, cards, index, cards.getOrNull(index), false, null, 24) }
        }
    }

    fun setShowHint(showHint: Boolean) {
        setState { WelritecCardsState.a(it as WelritecCardsState, null, 0, null, showHint, null, 23) }
    }

    /**
     * Suspends, so it must be called from a coroutine, unlike loadCards and setShowHint. The
     * outcome of the choice is kept as the state's pendingAction; the selection moves to the card
     * only when the choice succeeded.
     */
    suspend fun selectCard(cardWrapper: AlertState) {
        val item = cardWrapper as EligibleCardItem
        val outcome = repository.selectCard(item.card)
        setState {
            val state = it as WelritecCardsState
            if (outcome == app.welritec.cardselection.NoActiveCardCoroutine.SUCCESS) {
                WelritecCardsState.a(state, null, item.index, item.card, false, outcome, 9)
            } else {
                WelritecCardsState.a(state, null, 0, null, false, outcome, 15)
            }
        }
    }

    companion object {
        init {
            ClassInitializer.onInitialize(AlertThresholdsViewModel::class.java)
        }
    }
}
