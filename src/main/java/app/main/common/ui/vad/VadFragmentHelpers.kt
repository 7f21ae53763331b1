package app.main.common.ui.vad

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.main.common.databinding.VadConfirmationCancelBinding
import app.main.common.util.gesture.SwipeTracker
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.presentation.form_ui.TextKeypadButton
import com.cysafen.cbp.application.Failure
import fr.fensavo.macarte.presentation.vad.VadActivity
import fr.fensavo.macarte.presentation.vad.VadBioFragment
import fr.fensavo.macarte.presentation.vad.VadCanceledFragment
import fr.fensavo.macarte.presentation.vad.VadCardSelectionFragment
import fr.fensavo.macarte.presentation.vad.VadConfirmationCancelFragment
import fr.fensavo.macarte.presentation.vad.VadMpinFragment
import fr.fensavo.macarte.presentation.vad.VadPaymentFragment
import fr.fensavo.macarte.presentation.vad.VadSummaryFragment
import fr.fensavo.macarteca.R
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.auth.KeypadResponse
import kotlinx.coroutines.flow.FlowCollector

/** What the summary shows of the purchase. */
data class VadPurchase(val merchantName: String?, val amount: String?, val currency: String?, val date: String?)

// ---- card selection ----

enum class VadCardSelectionStateFilter : (VadViewState) -> Boolean {
    /** Lets the states through once the cards are read. */
    INITIAL_STATE;

    override fun invoke(state: VadViewState) = state.cards != null
}

/** Shows the cards in the carousel, starting on the chosen one. */
internal class VadCardSelectionHandler(private val fragment: VadCardSelectionFragment) : FlowCollector<VadViewState> {
    override suspend fun emit(value: VadViewState) {
        val cards = value.cards ?: return
        if (cards != fragment.cards) {
            fragment.currentPosition = value.selectedIndex
            fragment.setCards(cards)
        }
    }
}

// ---- summary ----

class AmountMapper private constructor() : (VadViewState) -> VadPurchase {
    override fun invoke(state: VadViewState) = VadPurchase(state.merchantName, state.amount, state.currency, state.date)

    companion object {
        @JvmField val INSTANCE = AmountMapper()
    }
}

class DateMapper private constructor() : (VadViewState) -> EligibleWelritecCard? {
    override fun invoke(state: VadViewState) = state.selectedCard

    companion object {
        @JvmField val INSTANCE = DateMapper()
    }
}

/** The merchant, the amount (as "49,90 EUR") and the day of the purchase. */
internal class DateObserver(private val fragment: VadSummaryFragment) : FlowCollector<VadPurchase> {
    override suspend fun emit(value: VadPurchase) {
        val binding = fragment.binding ?: return
        binding.textViewMerchant.text = value.merchantName.orEmpty()
        binding.textViewAmount.text = value.amount?.let { "${it.replace('.', ',')} ${value.currency.orEmpty()}" }.orEmpty()
        binding.textViewDate.text = value.date?.take(10).orEmpty()
    }
}

/** The card that pays; the purchase can be confirmed once there is one. */
internal class StateObserver(private val fragment: VadSummaryFragment) : FlowCollector<EligibleWelritecCard?> {
    override suspend fun emit(value: EligibleWelritecCard?) {
        val binding = fragment.binding ?: return
        binding.textViewCard.text = value?.let { "${it.productLabel} ${it.maskedPan.takeLast(4)}" }.orEmpty()
        binding.buttonConfirmVad.isEnabled = value != null
    }
}

internal class TxStateObserver(private val fragment: VadSummaryFragment) : Observer<VadTransactionEvent> {
    override fun onChanged(value: VadTransactionEvent) {
        if (value == VadTransactionEvent.DELAY_REACHED) {
            (fragment.activity as? VadActivity)?.showDelayReached(fragment.viewModel.vadStateFlow.value.merchantName)
        }
    }
}

internal class ConfirmClickListener(private val fragment: VadSummaryFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.viewModel.dispatch(VadBioAction.ConfirmAction)
}

/** Refusing the purchase asks first, as the back button does. */
internal class DenyClickListener(private val fragment: VadSummaryFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.viewModel.dispatch(VadBioAction.Back)
}

// ---- cancel confirmation and cancellation ----

/** The cancellation is sent: the overlay shows while it goes. */
class ConfirmCancelClickListener(
    private val fragment: VadConfirmationCancelFragment,
    private val binding: VadConfirmationCancelBinding,
) : View.OnClickListener {
    override fun onClick(view: View) {
        binding.globalConfirmationCancelLayout.visibility = View.VISIBLE
        binding.buttonConfirmCancelVad.isEnabled = false
        fragment.presenter?.onPaymentCancelChoice(true)
    }
}

class DenyCancelClickListener(private val fragment: VadConfirmationCancelFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.presenter?.onPaymentCancelChoice(false)
    }
}

internal class CloseClickListener(private val fragment: VadCanceledFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.navigator?.finish()
    }
}

/** A downward swipe of more than 150 px closes the cancellation, as the close icon does. */
internal class VadTouchListener(private val view: View, private val fragment: VadCanceledFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(touched: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> SwipeTracker.y0 = event.y
            MotionEvent.ACTION_UP -> if (event.y - SwipeTracker.y0 > 150F) fragment.navigator?.finish() else view.performClick()
        }
        return true
    }
}

// ---- payment ----

class PaymentEventMapper private constructor() : (VadViewState) -> VadPaymentOutcome? {
    override fun invoke(state: VadViewState) = state.outcome

    companion object {
        @JvmField val INSTANCE = PaymentEventMapper()
    }
}

class PaymentStateMapper private constructor() : (VadViewState) -> Boolean {
    override fun invoke(state: VadViewState) = state.step == VadStep.PAYMENT

    companion object {
        @JvmField val INSTANCE = PaymentStateMapper()
    }
}

class MediatorSourceObserver(private val mediator: MediatorLiveData<VadViewState>) : Observer<VadViewState> {
    override fun onChanged(value: VadViewState) {
        mediator.value = value
    }
}

/** The purchase's outcome, in words and with its animation. */
class PaymentEventObserver(private val fragment: VadPaymentFragment) : Observer<VadPaymentOutcome> {
    override fun onChanged(value: VadPaymentOutcome) {
        val binding = fragment.binding ?: return
        val merchant = fragment.viewModel.vadStateFlow.value.merchantName.orEmpty()
        binding.textViewActionWithDetail.text = if (value == VadPaymentOutcome.CONFIRMED) {
            fragment.getString(R.string.vad_paiement_confirme, merchant)
        } else {
            fragment.getString(R.string.vad_paiement_refuse, merchant)
        }
        binding.animationVadPaymentOK.setAnimation(if (value == VadPaymentOutcome.CONFIRMED) "p2p_payment_sent.json" else "payment_fail.json")
    }
}

class PaymentStateObserver(private val fragment: VadPaymentFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) fragment.binding?.animationVadPaymentOK?.playAnimation()
    }
}

// ---- payment code ----

class MpinStateMapper private constructor() : (VadViewState) -> KeypadResponse? {
    override fun invoke(state: VadViewState) = state.keypad

    companion object {
        @JvmField val INSTANCE = MpinStateMapper()
    }
}

class MpinEventMapper private constructor() : (VadViewState) -> Pair<Int, String>? {
    override fun invoke(state: VadViewState) = state.pinError

    companion object {
        @JvmField val INSTANCE = MpinEventMapper()
    }
}

/** Each keypad from the backend: its digits on the keys, and an empty code. */
class MpinStateObserver(private val fragment: VadMpinFragment) : Observer<KeypadResponse?> {
    override fun onChanged(value: KeypadResponse?) {
        val binding = fragment.binding ?: return
        if (value == null) {
            binding.formRandomKeypad.clearKeys()
        } else {
            binding.formCustomCode.resetForm()
            binding.formRandomKeypad.setKeyValues(value.sequence.map { it.digitToInt() }.toIntArray())
        }
    }
}

/** A wrong code: the form says so, and how many tries are left. */
class MpinEventObserver(private val fragment: VadMpinFragment) : Observer<Pair<Int, String>> {
    override fun onChanged(value: Pair<Int, String>) {
        val message = if (value.second == EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED_LAST_TRY.name) R.string.connexion_last_try
        else R.string.enrolement_authentification_userAuthentificationFailed
        fragment.binding?.formCustomCode?.setError(fragment.getString(message))
    }
}

/** The time that the purchase still waits; at zero the time-out shows. */
class MpinTimerObserver(private val fragment: VadMpinFragment) : Observer<Long> {
    override fun onChanged(value: Long) {
        val binding = fragment.binding ?: return
        binding.timer.updateProgress(value)
        binding.textViewPmpTimeOut.visibility = if (value == 0L) View.VISIBLE else View.GONE
    }
}

/** A key adds its place on the keypad to the code; the square shows the digit, then a dot. */
class KeyClickListener(private val fragment: VadMpinFragment, private val button: TextKeypadButton) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.binding?.formCustomCode?.writeCodeIntoSquare(button.tag, button.text)
    }
}

/** The keypad's erase key takes back the last digit. */
class LoginFormClickListener(private val fragment: VadMpinFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.binding?.formCustomCode?.deleteLastEntry()
    }
}

// ---- fingerprint ----

enum class VadBioStateFilter : (VadViewState) -> Boolean {
    /** Lets the states through once the purchase is read. */
    INITIAL_STATE;

    override fun invoke(state: VadViewState) = state.step != VadStep.LOADING
}

/** Starts the device's fingerprint prompt once for each check that the view model asks. */
internal class VadBioStateHandler(private val fragment: VadBioFragment) : FlowCollector<VadViewState> {
    private var handled = 0

    override suspend fun emit(value: VadViewState) {
        if (value.step == VadStep.BIOMETRIC && value.biometricRequest != handled) {
            handled = value.biometricRequest
            fragment.fingerprintUiHelper.authenticate {}
        }
    }
}

internal class VadBioEventObserver(private val fragment: VadBioFragment) : Observer<Failure> {
    override fun onChanged(value: Failure) = fragment.onFailure(value)
}

/** The link to type the code instead of the fingerprint. */
internal class ValidateClickListener(private val fragment: VadBioFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.viewModel.dispatch(VadBioAction.ShowPinAction(true))
}
