package app.macarte.core.presentation.p2p.finalization

import android.animation.ValueAnimator
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.macarte.core.data.p2p.P2pRepository
import app.macarte.core.data.p2p.model.P2pTransaction
import app.macarte.core.databinding.FinalizationBinding
import app.macarte.core.domain.card.model.CardInfo
import app.payment.TransactionStatus
import fr.fensavo.macarte.presentation.p2p.finalization.P2pFinalizationActivity
import fr.fensavo.macarteca.R
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.p2p.P2pTransferStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** What the finalization screen asks of its view model. */
sealed class P2pFinalizationAction {
    /** Pays [transaction] from the account of [card]. */
    data class PaymentRequest(val transaction: P2pTransaction, val card: CardInfo, val reason: String?) : P2pFinalizationAction()
}

/** Where the payment of the transfer stands. */
enum class PaymentState { PENDING, SENT, REJECTED, FAILED }

data class P2pFinalizationState(val paymentState: PaymentState? = null)

/**
 * Sends the payment of a created transfer and follows its status on the backend until it is
 * accepted or refused.
 */
class P2pFinalizationViewModel(private val repository: P2pRepository) : ViewModel() {

    private val mutableState = MutableStateFlow(P2pFinalizationState())
    val state: StateFlow<P2pFinalizationState> = mutableState

    fun onAction(action: P2pFinalizationAction) {
        when (action) {
            is P2pFinalizationAction.PaymentRequest -> viewModelScope.launch {
                mutableState.value = P2pFinalizationState(PaymentState.PENDING)
                mutableState.value = P2pFinalizationState(pay(action.transaction, action.card))
            }
        }
    }

    private suspend fun pay(transaction: P2pTransaction, card: CardInfo): PaymentState {
        val transfer = repository.transfer(transaction, card)
        if (transfer !is SDKResponse.Success) return PaymentState.FAILED
        when (transfer.value) {
            P2pTransferStatus.ACCEPTED, P2pTransferStatus.CREDITED -> return PaymentState.SENT
            P2pTransferStatus.REJECTED, P2pTransferStatus.EXPIRED, P2pTransferStatus.CANCELLED -> return PaymentState.REJECTED
            else -> Unit
        }
        // Still being processed: its status is asked again until the backend settles it.
        repeat(STATUS_POLLS) {
            when ((repository.getStatus(transaction.transactionId) as? SDKResponse.Success)?.value) {
                TransactionStatus.ACCEPTED -> return PaymentState.SENT
                TransactionStatus.REFUSED, TransactionStatus.CARD_LIMIT_REACHED, TransactionStatus.INSUFFICIENT_FUNDS -> return PaymentState.REJECTED
                TransactionStatus.PENDING -> delay(STATUS_POLL_DELAY)
                null -> return PaymentState.FAILED
            }
        }
        return PaymentState.FAILED
    }

    companion object {
        const val STATUS_POLLS = 10
        const val STATUS_POLL_DELAY = 2_000L
    }
}

/** The payment's state, once there is one. */
object PaymentStateSelector : (P2pFinalizationState) -> PaymentState? {
    override fun invoke(state: P2pFinalizationState): PaymentState? = state.paymentState
}

/** Shows the settled payment: sent, refused, or failed for a technical reason. */
class PaymentStateObserver(private val activity: P2pFinalizationActivity) : Observer<PaymentState> {
    override fun onChanged(value: PaymentState) {
        when (value) {
            PaymentState.PENDING -> Unit
            PaymentState.SENT -> activity.showSuccessState()
            PaymentState.REJECTED -> activity.showRejectedState()
            PaymentState.FAILED -> activity.showFailureAnimation()
        }
    }
}

/**
 * Follows the animation: once it has played to its end (only possible after the payment was sent,
 * which lifts its limit), the title says the transfer is sent.
 */
class ProgressListener(private val binding: FinalizationBinding) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (binding.lottieView.progress >= 1f) {
            binding.textViewTitle.text = binding.textViewTitle.context.getString(R.string.p2p_virementEnvoye)
        }
    }
}

/** The close cross: closes the screen. */
class BackButtonListener(private val activity: P2pFinalizationActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.finish()
}
