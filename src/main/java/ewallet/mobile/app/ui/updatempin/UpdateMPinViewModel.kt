package ewallet.mobile.app.ui.updatempin

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mpin.OfferRepository
import app.mpin.ResetMpinInteractor
import app.mpin.ResetMpinSuccess
import app.mpin.ResetOutcome
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The steps of the payment code's update, in the order UpdateMPinActivity shows them. */
enum class UpdateMPinStep {
    INVITE,
    OTP,
    RESET_MPIN,
    DONE,
    CANCELLED,
}

/** Where the update is, and why the wallet refused to go on, if it did. */
data class UpdateMPinState(
    val step: UpdateMPinStep = UpdateMPinStep.INVITE,
    val error: ResetOutcome? = null,
)

/**
 * The payment code's update: the invitation, the SMS code, the wallet's check before the reset
 * (ResetMpinInteractor, a PARAM request), then the new code, given to the payment engine by the
 * payment-code screen.
 */
class UpdateMPinViewModel(private val resetMpinInteractor: OfferRepository) : ViewModel() {

    private val state = MutableStateFlow(UpdateMPinState())
    val stateFlow: StateFlow<UpdateMPinState> = state.asStateFlow()

    fun onEvent(event: UpdateMPinEvent) {
        when (event) {
            UpdateMPinEvent.SmsRequested -> state.update { it.copy(step = UpdateMPinStep.OTP, error = null) }
            UpdateMPinEvent.Cancelled -> state.update { it.copy(step = UpdateMPinStep.CANCELLED) }
            is UpdateMPinEvent.ScreenShown -> Log.d("UpdateMPinViewModel", "screen shown: ${event.source}")
            UpdateMPinEvent.ResendRequested -> Log.d("UpdateMPinViewModel", "a new SMS code was asked for")
            UpdateMPinEvent.OtpValidated -> viewModelScope.launch {
                // This cast throws unless the repository is the ResetMpinInteractor.
                when (val result = (resetMpinInteractor as ResetMpinInteractor).resetMpin()) {
                    ResetMpinSuccess -> state.update { it.copy(step = UpdateMPinStep.RESET_MPIN, error = null) }
                    is ResetOutcome -> state.update { it.copy(error = result) }
                }
            }
            UpdateMPinEvent.CodeUpdated -> state.update { it.copy(step = UpdateMPinStep.DONE) }
        }
    }
}
