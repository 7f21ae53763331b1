package app.vts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.card.repository.HcePaymentInteractor
import app.ewallet.CardsSyncInteractor
import app.ewallet.sync.SyncSuccess
import app.result.CardsSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import welritec.ProfileDataSource

/**
 * The VTS migration screen's view model: whether the customer has a Visa card to migrate (the
 * eligible cards that [profileDataSource] gives), and the migration itself, which has the payment
 * engine take the wallet's cards again ([cardsSyncInteractor]). The engine's side
 * ([cardsSyncInteractor], [hcePaymentInteractor]) is null while the engine is not in the app.
 */
class ProfileSettingsViewModel(
    state: VtsState,
    private val profileDataSource: ProfileDataSource,
    private val cardsSyncInteractor: CardsSyncInteractor?,
    private val hcePaymentInteractor: HcePaymentInteractor?,
) : ViewModel() {

    private val mutableState = MutableStateFlow(state)

    val uiState: StateFlow<VtsState> = mutableState

    init {
        viewModelScope.launch {
            val cards = profileDataSource.fetchEligibleCards()
            mutableState.value = mutableState.value.copy(hasVisaCard = cards is CardsSuccess && cards.value.isNotEmpty())
        }
    }

    /** The screen's action: migrates the cards, the state going to Loading, then Success or Error. */
    fun onEvent(event: Any?) {
        if (mutableState.value.uiState == MigrationStep.Loading) return
        mutableState.value = VtsStateReducer.LOADING_REDUCER(mutableState.value)
        viewModelScope.launch {
            val result = cardsSyncInteractor?.sync(false)
            val reducer = if (result == SyncSuccess) VtsStateReducer.SUCCESS_REDUCER else VtsStateReducer.ERROR_REDUCER
            mutableState.value = reducer(mutableState.value)
        }
    }
}
