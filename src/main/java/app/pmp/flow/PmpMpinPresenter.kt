package app.pmp.flow

import app.alerts.AlertState
import app.alerts.AlertThresholdsViewModel
import app.alerts.WelritecCardsState
import protect.runtime.ClassInitializer
import app.welritec.cardselection.CardInteractor
import app.pmp.events.Event2
import app.card.repository.CardChecker
import app.card.repository.WelritecEligibleCardsLoader

/**
 * Presenter over WelritecCardsState. initialState and cardInteractor go only to
 * AlertThresholdsViewModel; the loader and checker stay as public properties.
 */
class PmpMpinPresenter(
    initialState: WelritecCardsState,
    val repository2: WelritecEligibleCardsLoader,
    cardInteractor: CardInteractor,
    val navigator: CardChecker,
) : AlertThresholdsViewModel(initialState, cardInteractor) {

    /** A card chosen in the carousel becomes the card that pays by phone. */
    override suspend fun handleIntent(event: Event2) {
        super.handleIntent(event)
    }

    external fun refreshCards()

    external suspend fun loadCard(card: AlertState): Any?

    external fun setLoading(loading: Boolean)

    companion object {
        init {
            ClassInitializer.onInitialize(PmpMpinPresenter::class.java)
        }
    }
}
