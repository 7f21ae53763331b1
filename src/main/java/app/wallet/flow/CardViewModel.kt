package app.wallet.flow

import androidx.lifecycle.viewModelScope
import app.pmp.events.BaseIntentViewModel
import app.pmp.events.Event2
import app.welritec.cardselection.CardInteractor
import app.welritec.cardselection.CarouselCardStatus
import kotlinx.coroutines.launch

/**
 * The home screen's view model: the cards of its carousel ([PaymentState.items]) and the card in
 * its centre ([PaymentState.reference], its idelex). The cards come from the home's card
 * interactor, the favourite one first.
 */
class CardViewModel(
    state: PaymentState,
    private val cardInteractor: CardInteractor,
) : BaseIntentViewModel(state) {

    override suspend fun handleIntent(intent: Event2) {
        when (intent) {
            is EligibleCardWrapper -> setState {
                (it as PaymentState).copy(reference = intent.card.idelex.fieldToEncrypt, isSelected = intent.card.isFavoriteCard)
            }
        }
    }

    /** Loads the usable cards for the carousel; the state is loading while they come. */
    fun loadCards() {
        setState { (it as PaymentState).copy(isLoading = true) }
        viewModelScope.launch {
            val result = cardInteractor.loadCards(true)
            setState {
                (it as PaymentState).copy(
                    items = result.eligibleWelritecCards,
                    isLoading = false,
                    isReady = result.responseState != CarouselCardStatus.NO_AVAILABLE_CARD,
                )
            }
        }
    }
}
