package app.alerts

import protect.runtime.ClassInitializer
import app.pmp.events.BaseIntentViewModel
import app.pmp.events.Event2
import app.welritec.cardselection.CardInteractor

/**
 * Open so it can be subclassed; the state type is WelritecCardsState.
 */
open class AlertThresholdsViewModel(state: WelritecCardsState, val repository: CardInteractor) : BaseIntentViewModel(state) {

    override suspend fun handleIntent(intent: Event2) {
        TODO()
    }

    fun loadCards() {
        TODO()
    }

    fun setShowHint(showHint: Boolean) {
        TODO()
    }

    /**
     * Suspends, so it must be called from a coroutine, unlike loadCards and setShowHint.
     */
    suspend fun selectCard(cardWrapper: AlertState) = TODO()

    companion object {
        init {
            ClassInitializer.onInitialize(AlertThresholdsViewModel::class.java)
        }
    }
}
