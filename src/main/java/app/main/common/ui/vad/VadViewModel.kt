/*
 * Drives the remote purchase from one MutableStateFlow of VadViewState. dispatch reads the current
 * state once and either copies in a new state or starts a coroutine that calls VadRepository and
 * writes its answer back. The countdown, the one-off delay event and the fingerprint failures go
 * out through their own LiveData holders. load has to fill in the transactionId and the cards
 * before a confirmation can be sent.
 */
package app.main.common.ui.vad

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.codec.PersistentStorage2
import app.payment2.ActionHandler
import app.payment2.WalletManager
import app.vallara.query.EligibleWelritecCardRepository
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.wallet.common.model.MpaStatus
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.vad.VadTransactionResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** What happened to the purchase, told once to the screen. */
enum class VadTransactionEvent { DELAY_REACHED }

/** The failures that the fingerprint panel tells with the technical error. */
class VadBioEvents {
    internal val mutable = MutableLiveData<Failure>()
    val events: LiveData<Failure> get() = mutable
}

/** A value that the view model posts and the screen's views observe. */
class LiveSource<T> {
    internal val mutable = MutableLiveData<T>()
    val liveData: LiveData<T> get() = mutable
}

/** The payment engine's side, as the remote purchase screen sees it. */
object EngineStatus {
    fun availability(): StateFlow<ActionHandler> = WalletManager.availabilityFlow

    /** The engine's mobile-PIN status; null while its service is not bound. */
    fun mpaStatus(): MpaStatus? = WalletManager.walletService?.mpaStatus

    /** Drops the wait for a PIN reset that was left pending. */
    fun resetPinState() = PersistentStorage2.save(null, "sdk_waiting_for_reinit_mpin")
}

/**
 * The remote purchase (VAD) that a push asks the customer to confirm: the purchase from the
 * backend, the cards that may pay it, the payment code typed on the backend's keypad, then the
 * confirmation or the refusal sent to the backend. The purchase waits a limited time, counted down
 * in [timer].
 */
class VadViewModel(
    private val cardRepository: EligibleWelritecCardRepository,
    private val repository: VadRepository,
) : ViewModel() {

    val sdkManager = EngineStatus

    val vadStateFlow = MutableStateFlow(VadViewState())
    val state: LiveData<VadViewState> = vadStateFlow.asLiveData()

    val transactionEvent = LiveSource<VadTransactionEvent>()

    val eventSource = VadBioEvents()

    /** The milliseconds that the purchase still waits. */
    val timer = LiveSource<Long>()

    private var timerJob: Job? = null
    /**
     * Counts wrong codes over the view model's whole life. It is only ever incremented, so the
     * count sent in pinError keeps rising, for example 1 and then 2 after two wrong codes.
     */
    private var pinTries = 0

    private fun update(change: (VadViewState) -> VadViewState) = vadStateFlow.update(change)

    fun dispatch(action: VadBioAction) {
        // The state is read once, before the when. Guards below test this snapshot, not the result
        // of an update made in the same branch, as in UnauthorizedAction, which updates first and
        // then tests state.step.
        val state = vadStateFlow.value
        when (action) {
            is VadBioAction.TransactionIntent -> load(action.transaction)
            is VadBioAction.SelectCardAction -> update { it.copy(selectedIndex = action.position) }
            // Without a selected card, confirming does nothing. StateObserver also keeps the
            // confirm button disabled in that case.
            VadBioAction.ConfirmAction -> if (state.selectedCard != null) askPin()
            is VadBioAction.VadBioSendPinAction -> confirm(action.pin)
            // Incrementing biometricRequest makes each scan a new request. VadBioStateHandler
            // starts the prompt only when this number differs from the last one it handled, for
            // example going from 0 to 1.
            VadBioAction.VadBioBiometricScan -> update { it.copy(step = VadStep.BIOMETRIC, biometricRequest = it.biometricRequest + 1) }
            VadBioAction.ResetAction -> update { it.copy(step = VadStep.BIOMETRIC) }
            is VadBioAction.ShowPinAction -> if (action.show && state.step == VadStep.BIOMETRIC) askPin()
            VadBioAction.BiometricValidated -> if (state.step == VadStep.BIOMETRIC) confirm(null)
            is VadBioAction.UnauthorizedAction -> {
                update { it.copy(hceAction = action.type) }
                // hceAction is recorded whatever the step. Only the fallback to the code depends
                // on the step still being BIOMETRIC.
                if (state.step == VadStep.BIOMETRIC) askPin()
            }
            is VadBioAction.CompromisedAction -> update { it.copy(failure = action.reason) }
            VadBioAction.Back -> when (state.step) {
                VadStep.MPIN, VadStep.BIOMETRIC -> update { it.copy(step = VadStep.SUMMARY) }
                VadStep.SUMMARY -> update { it.copy(step = VadStep.CANCEL_CONFIRMATION, previousStep = state.step) }
                // A second back on the confirmation resumes the purchase. For example, SUMMARY,
                // back, back reads previousStep SUMMARY and returns there.
                VadStep.CANCEL_CONFIRMATION -> dispatch(VadBioAction.ResumePayment)
                else -> update { it.copy(close = true) }
            }
            VadBioAction.CancelPayment -> cancel()
            VadBioAction.ResumePayment, VadBioAction.VadBioResumeTransactionAction ->
                if (state.step == VadStep.CANCEL_CONFIRMATION) update { it.copy(step = state.previousStep ?: VadStep.SUMMARY) }
            VadBioAction.DismissAction -> update { it.copy(close = true) }
        }
    }

    /** The purchase and the usable cards that may pay it, the favourite first. */
    private fun load(transactionId: String) {
        viewModelScope.launch {
            when (val answer = repository.getTransaction(transactionId)) {
                is SDKResponse.Success -> {
                    val transaction = answer.value
                    // Any status other than PENDING ends as TransactionUnavailable, without cards
                    // or a timer. EXPIRED also opens the delay screen first, through delayReached.
                    if (transaction.status != "PENDING") {
                        if (transaction.status == "EXPIRED") delayReached(transaction.merchantName)
                        update { it.copy(failure = CompromiseReason.TransactionUnavailable) }
                        return@launch
                    }
                    // Only VAD-eligible cards stay, in the repository's favourite-first order.
                    // selectedIndex 0 points at the first of them.
                    val cards = cardRepository.getWelritecCardsOrderedByFavorite().filter { it.isVadEligible }
                    update {
                        it.copy(
                            step = VadStep.SUMMARY, transactionId = transaction.transactionId,
                            merchantName = transaction.merchantName, amount = transaction.amount,
                            currency = transaction.currency, date = transaction.date,
                            cards = cards, selectedIndex = 0
                        )
                    }
                    startTimer(transaction)
                }
                is SDKResponse.Error -> update {
                    it.copy(failure = if (answer.value.type == EWalletSDKError.ErrorType.NO_TRANSACTION) CompromiseReason.TransactionUnavailable
                    else CompromiseReason.TechnicalError)
                }
            }
        }
    }

    private fun startTimer(transaction: VadTransactionResponse) {
        timerJob?.cancel()
        // The deadline is an absolute wall-clock time, so a delay that wakes late does not stretch
        // the wait. For example, remainingMillis 2500 posts about 2500, 1500, 500, then 0, since
        // the last delay is cut to what is left.
        val end = System.currentTimeMillis() + transaction.remainingMillis
        timerJob = viewModelScope.launch {
            while (true) {
                // coerceAtLeast(0) makes the last posted value exactly 0. That value ends the loop
                // and makes MpinTimerObserver show the time-out text.
                val remaining = (end - System.currentTimeMillis()).coerceAtLeast(0)
                timer.mutable.value = remaining
                if (remaining == 0L) break
                delay(minOf(remaining, 1000L))
            }
            // This line is reached only when the countdown hits zero without the job being
            // cancelled. An outcome that is already set keeps the delay screen away.
            if (vadStateFlow.value.outcome == null) delayReached(transaction.merchantName)
        }
    }

    private fun delayReached(merchantName: String) {
        // The merchant name is written into the state before the event, so TxStateObserver reads
        // it from vadStateFlow when it opens the delay screen.
        update { it.copy(merchantName = merchantName) }
        transactionEvent.mutable.value = VadTransactionEvent.DELAY_REACHED
    }

    /** A new keypad from the backend for each try, since the backend takes each keypad once. */
    private fun askPin() {
        // keypad is cleared first, so MpinStateObserver clears the keys while the new keypad is
        // fetched.
        update { it.copy(step = VadStep.MPIN, keypad = null) }
        viewModelScope.launch {
            when (val answer = repository.getKeypad()) {
                is SDKResponse.Success -> update { it.copy(keypad = answer.value) }
                is SDKResponse.Error -> update { it.copy(failure = CompromiseReason.TechnicalError) }
            }
        }
    }

    /** With the code's positions [pin], or with the fingerprint that matched when it is null. */
    private fun confirm(pin: ByteArray?) {
        val state = vadStateFlow.value
        val transactionId = state.transactionId ?: return
        val card = state.selectedCard ?: return
        viewModelScope.launch {
            // The card is identified by its masked PAN. The keypad id comes from the state read
            // before the call. A null pin makes the repository send a biometric confirmation.
            when (val answer = repository.confirm(transactionId, card.maskedPan, state.keypad?.keypadId, pin)) {
                is SDKResponse.Success -> paid(VadPaymentOutcome.CONFIRMED)
                is SDKResponse.Error -> when (answer.value.type) {
                    EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED, EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED_LAST_TRY -> {
                        // Each wrong code bumps the counter and stores it with the error type's
                        // name for MpinEventObserver. It then asks for a fresh keypad for the next
                        // try.
                        pinTries++
                        update { it.copy(pinError = pinTries to (answer.value.type.name)) }
                        askPin()
                    }
                    EWalletSDKError.ErrorType.ACCESS_BLOCKED -> {
                        paid(VadPaymentOutcome.REFUSED)
                        update { it.copy(failure = CompromiseReason.PinBlocked) }
                    }
                    EWalletSDKError.ErrorType.AUTHENTICATION_TIMEOUT -> delayReached(state.merchantName.orEmpty())
                    else -> if (pin == null) {
                        eventSource.mutable.value = Failure(Failure.Type.INTERNAL_ERROR, answer.value.msg.orEmpty())
                        askPin()
                    } else {
                        update { it.copy(failure = CompromiseReason.TechnicalError) }
                    }
                }
            }
        }
    }

    private fun paid(outcome: VadPaymentOutcome) {
        // The countdown stops before the step changes, so the delay screen cannot follow an
        // answered purchase.
        timerJob?.cancel()
        update { it.copy(step = VadStep.PAYMENT, outcome = outcome) }
    }

    private fun cancel() {
        val transactionId = vadStateFlow.value.transactionId
        // With no purchase loaded there is nothing to cancel on the backend, so the screen just
        // closes.
        if (transactionId == null) {
            update { it.copy(close = true) }
            return
        }
        viewModelScope.launch {
            when (val answer = repository.cancel(transactionId)) {
                is SDKResponse.Success -> {
                    // The timer stops only once the backend has accepted the cancellation. On an
                    // error it keeps running.
                    timerJob?.cancel()
                    update { it.copy(step = VadStep.CANCELED) }
                }
                is SDKResponse.Error -> update {
                    it.copy(failure = if (answer.value.type == EWalletSDKError.ErrorType.AUTHENTICATION_TIMEOUT) CompromiseReason.TransactionUnavailable
                    else CompromiseReason.TechnicalError)
                }
            }
        }
    }
}
