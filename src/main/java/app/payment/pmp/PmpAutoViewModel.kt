/*
 * Runs an automatic payment flow in which each UI or HCE event goes through handleIntent as a
 * PmpAutoAction. A single when over the action type then changes PmpAutoState: fields change
 * through update, and the screen changes through updateState, which ignores null or unchanged
 * values and logs every real transition. selectCvm starts a 90-second timer and asks the base
 * class for a CVM. setCvm then redirects either to startBioPayment, giving WaitingFingerprint, or
 * to switchToMpin, giving WaitingPIN. A confirmed fingerprint or PIN leads to WaitingTAP, and pay
 * OK/KO, timeout or error events end the flow. timeoutJob, lastBiometricInfo and the state flags
 * paymentType, isFingerprintSupported and isFingerprintPayment are shared across these handlers.
 */
package app.payment.pmp

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.vallara.query.EligibleWelritecCardRepository
import app.card.repository.CardCache
import app.card.repository.CardChecker
import app.card.repository.FingerprintCvmCallback
import app.card.repository.HcePaymentInteractor
import app.card.repository.NetworkErrorOperation
import app.card.repository.PmpErrorInteractor
import app.card.repository.TechnicalErrorOperation
import app.codec.PersistentStorage2
import app.ewallet.calls.SdkLogger
import app.main.common.ui.vad.CompromiseReason
import app.payment2.WalletManager
import app.pmp.events.Event2
import app.result.CardsFailure
import app.result.CardsResult
import app.result.CardsSuccess
import fr.fensavo.macarte.analytics.AnalyticsEvent as CardVerificationEvent
import shared.android.extensions.sendAnalyticsEvent
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.generic.broadcast.EventCause
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo
import com.cysafen.cbp.wallet.common.model.CvmType
import fr.fensavo.macarte.data.model.HceAuthenticationRequired
import gca.caps.ewallet.sdk.EWalletSDK
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * hcePaymentInteractor and pmpErrorInteractor are plain constructor parameters handed to
 * PmpViewModel, so the methods below reach the base class's members of those names.
 * pmpCardStateInteractor supplies the active HCE card, welritecCardsRepository the eligible cards,
 * and pmpFingerprintInteractor cancels fingerprint CVM listening.
 */
class PmpAutoViewModel(
    initialState: PmpAutoState,
    private val welritecCardsRepository: EligibleWelritecCardRepository,
    private val pmpCardStateInteractor: CardChecker,
    private val pmpFingerprintInteractor: CardCache,
    hcePaymentInteractor: HcePaymentInteractor,
    pmpErrorInteractor: PmpErrorInteractor,
) : PmpViewModel(initialState, hcePaymentInteractor, pmpErrorInteractor) {

    /**
     * Screens the view renders from PmpAutoState.uiState; they are set only through updateState,
     * so a repeated value never logs a transition.
     */
    sealed class PmpAutoUIState {
        object Started : PmpAutoUIState()
        object Initialized : PmpAutoUIState()
        object FirstBio : PmpAutoUIState()
        object WaitingFingerprint : PmpAutoUIState()
        object WaitingTAP : PmpAutoUIState()
        object WaitingPIN : PmpAutoUIState()
        object PaymentSuccess : PmpAutoUIState()
        object PaymentTimeout : PmpAutoUIState()
        object Finished : PmpAutoUIState()
        object PmpCanceled : PmpAutoUIState()
        object PmpStopped : PmpAutoUIState()
        object PayOK : PmpAutoUIState()
        object PayKO : PmpAutoUIState()
        object TPEConnectionLoss : PmpAutoUIState()
        object HardwareUnavailable : PmpAutoUIState()
        object TechnicalError : PmpAutoUIState()
        object FatalError : PmpAutoUIState()
        object UnknownError : PmpAutoUIState()
        object MobileCompromisedUSBDebug : PmpAutoUIState()
        object MobileCompromisedOther : PmpAutoUIState()
        object EligibilityError : PmpAutoUIState()
        object AssignCvmError : PmpAutoUIState()
        object SelectActiveCard : PmpAutoUIState()
        object RedirectedToManual : PmpAutoUIState()
        object NoActiveCardError : PmpAutoUIState()
        object NoCredentialError : PmpAutoUIState()
        object NfcDisconnected : PmpAutoUIState()
    }

    /**
     * Actions that carry data are data classes, and all others are singleton objects.
     */
    sealed class PmpAutoAction : Event2 {
        object Cancel : PmpAutoAction()
        object SelectMPin : PmpAutoAction()
        data class SelectBio(val biometricInfo: BiometricInfo) : PmpAutoAction()
        object Retry : PmpAutoAction()
        object EvHceInitialized : PmpAutoAction()
        object EvBackPressed : PmpAutoAction()
        /**
         * The amount is stored as txAmount before the success screen is chosen.
         */
        data class EvPayOkReceived(val amount: String) : PmpAutoAction()
        data class EvPayKoReceived(val eventCause: EventCause) : PmpAutoAction()
        data class EvAuthRequiredReceived(val hceAuthenticationRequired: HceAuthenticationRequired) : PmpAutoAction()
        object EvRedirectToMPin : PmpAutoAction()
        object EvRedirectToBio : PmpAutoAction()
        object EvPINAuthOK : PmpAutoAction()
        data class EvPINAuthError(val failure: Failure.Type) : PmpAutoAction()
        /**
         * As a data class holding a ByteArray, equality and hashCode of this action compare the
         * array by reference, not by content.
         */
        data class EvPINFilled(val pin: ByteArray) : PmpAutoAction()
        object EvBioErrorRedirectToMpin : PmpAutoAction()
        object EvFingerprintConfirmed : PmpAutoAction()
        object EvRedirectToSuccess : PmpAutoAction()
        object EvPaymentTimeout : PmpAutoAction()
        object EvFinished : PmpAutoAction()
        object EvQuit : PmpAutoAction()
        object EvTechnicalError : PmpAutoAction()
        object EvHardwareUnavailable : PmpAutoAction()
        data class EvFatalError(val failure: Failure.Type) : PmpAutoAction()
        object EvUnknownError : PmpAutoAction()
        object EvMobileCompromisedUSBDebug : PmpAutoAction()
        object EvMobileCompromisedOther : PmpAutoAction()
        /**
         * Only the Failure.Type half of the pair is kept, as fatalError; the CompromiseReason is
         * not read in this class.
         */
        data class EvEligibilityError(val failure: Pair<Failure.Type, CompromiseReason>) : PmpAutoAction()
        data class EvAssignCvmError(val failure: Pair<Failure.Type, CompromiseReason>) : PmpAutoAction()
        object EvAutoTimeout : PmpAutoAction()
        object EvRedirectToSelectActiveCard : PmpAutoAction()
        object EvCheckRemainingToken : PmpAutoAction()
        object EvNoActiveCardError : PmpAutoAction()
        object EvNoCredentialError : PmpAutoAction()
        object EvNfcDisconnected : PmpAutoAction()
    }

    /**
     * Replaced on each selectCvm call; cancelled when a PIN is entered, the fingerprint is
     * confirmed, or the payment succeeds, is cancelled or is quit.
     */
    private var timeoutJob: Job? = null
    /**
     * Set by startBioPayment so that EvRedirectToBio can restart fingerprint verification with the
     * same info; cleared when verification fails other than by timeout, so the next redirect to
     * bio shows FirstBio instead.
     */
    private var lastBiometricInfo: BiometricInfo? = null

    /**
     * The cast throws ClassCastException if the base class ever holds a state of another type.
     */
    private val stateValue: PmpAutoState
        get() = state.value as PmpAutoState

    /**
     * Changes data fields of the state; uiState changes go through updateState instead, so that
     * they are compared and logged.
     */
    private fun update(reducer: PmpAutoState.() -> PmpAutoState) = setState { (it as PmpAutoState).reducer() }

    /** The LVP payments use the "_s_auth" tracking variant, every other one "_auth". */
    private fun track(lvp: CardVerificationEvent, other: CardVerificationEvent) {
        // Example: with paymentType LVP, track(paiement_effectue_s_auth, paiement_effectue_auth)
        // sends the first event, and with PAYWAVE or any other type it sends the second.
        viewModelScope.sendAnalyticsEvent(if (stateValue.paymentType == PaymentType.LVP) lvp else other)
    }

    /**
     * The action is handled only for its side effects, and the method always returns null.
     */
    override suspend fun handleIntent(intent: Event2): Any? {
        val event = intent as PmpAutoAction
        // Used only for the log line. Later branches read the state again because setState
        // may have changed it in the meantime.
        val currentState = stateValue.uiState

        "PMP_ACTION received: ${event::class.simpleName} in currentState: ${currentState::class.simpleName}".also {
            Log.v("PmpAutoViewModel", it)
            SdkLogger.logEvent(EWalletSDK.EventCode.PMPA, it, false)
        }

        when (event) {
            is PmpAutoAction.EvPINFilled -> {
                // The timer is stopped before the PIN is sent, so a slow authentication cannot
                // fall into the 90-second redirect; launching the call returns from handleIntent
                // without waiting for it.
                timeoutJob?.cancel()
                viewModelScope.launch { hcePaymentInteractor.authenticateWithPin(event.pin) }
            }

            is PmpAutoAction.Cancel -> {
                timeoutJob?.cancel()
                // This must run before PmpCanceled is set, because cancelHce picks what to cancel
                // from the current WaitingFingerprint or WaitingTAP state.
                cancelHce()
                updateState(PmpAutoUIState.PmpCanceled)
            }

            is PmpAutoAction.SelectMPin -> {
                // switchToMpin cancels any pending HCE step and tracks the switch before
                // WaitingPIN is applied.
                updateState(switchToMpin())
            }

            is PmpAutoAction.SelectBio -> {
                updateState(startBioPayment(event.biometricInfo))
            }

            is PmpAutoAction.Retry -> selectCvm()
            is PmpAutoAction.EvBackPressed -> {
                // Back is handled only on the three waiting screens; in any other state it does
                // nothing.
                val uiState = stateValue.uiState
                when {
                    uiState is PmpAutoUIState.WaitingFingerprint -> {
                        dispatch(PmpAutoAction.Cancel)
                    }

                    uiState is PmpAutoUIState.WaitingPIN -> {
                        if (stateValue.isFingerprintSupported == true)
                            dispatch(PmpAutoAction.EvRedirectToBio)
                        else
                            dispatch(PmpAutoAction.Cancel)
                    }

                    uiState is PmpAutoUIState.WaitingTAP -> {
                        cancelHce()
                        // Example: a fingerprint payment waiting for the tap goes back to the
                        // fingerprint screen, while a PIN payment, or one on a device without
                        // fingerprint support, goes back to PIN entry.
                        if (stateValue.isFingerprintSupported == true && stateValue.isFingerprintPayment == true)
                            dispatch(PmpAutoAction.EvRedirectToBio)
                        else
                            dispatch(PmpAutoAction.EvRedirectToMPin)
                    }
                }
            }

            is PmpAutoAction.EvHceInitialized -> updateState(
                when (stateValue.uiState) {
                    // Only the first HCE initialization, while Started, checks the active card's
                    // tokens. Later ones map to null and leave the state unchanged.
                    PmpAutoUIState.Started -> {
                        // The check is dispatched as its own action and then the state moves from
                        // Started to Initialized.
                        dispatch(PmpAutoAction.EvCheckRemainingToken)
                        PmpAutoUIState.Initialized
                    }

                    else -> null
                }
            )

            is PmpAutoAction.EvCheckRemainingToken -> {
                // Without an active card, or with one that can't pay, the tokens are missing.
                val activeCard = pmpCardStateInteractor.hceRepository.getActiveCard()
                // The active card is matched to an eligible card by idelex; the result is null
                // when the repository has no card with that idelex.
                val eligibleCard = activeCard?.let { card ->
                    welritecCardsRepository.getWelritecCardsOrderedByFavorite().firstOrNull { it.idelex.value == card.idelex }
                }
                // activeCardsFound records whether HCE had any active card, even when that card is
                // not eligible.
                update { copy(activeCard = eligibleCard, activeCardsFound = activeCard != null) }
                // Example: an active card that is eligible but for which isPmpEligible is false
                // still gives NoCredentialError, as does a card that is not ready.
                if (activeCard == null || eligibleCard == null || !eligibleCard.isPmpEligible || !activeCard.isReady()) {
                    dispatch(PmpAutoAction.EvNoCredentialError)
                }
            }

            is PmpAutoAction.EvPayOkReceived -> {
                timeoutJob?.cancel()
                update { copy(txAmount = event.amount) }
                updateState(
                    when (stateValue.uiState) {
                        PmpAutoUIState.WaitingTAP -> {
                            PmpAutoUIState.PayOK
                        }

                        else -> {
                            if (stateValue.uiState == PmpAutoUIState.WaitingFingerprint) {
                                pmpFingerprintInteractor.cancelCvmListening {}
                            }
                            PmpAutoUIState.PaymentSuccess
                        }
                    }
                )
            }

            is PmpAutoAction.EvPayKoReceived -> {
                val cause = event.eventCause
                // A KO that arrives before any CVM step turns this payment into an LVP one,
                // persisted under "lastPMP", so the tracking calls below send the _s_auth
                // variants.
                if (listOf(PmpAutoUIState.Initialized, PmpAutoUIState.Started).contains(stateValue.uiState)) {
                    PersistentStorage2.save("AUTO_LVP", "lastPMP")
                    update { copy(paymentType = PaymentType.LVP) }
                }

                // Fingerprint listening is stopped before the cause is handled, whatever the cause
                // is.
                if (stateValue.uiState == PmpAutoUIState.WaitingFingerprint)
                    pmpFingerprintInteractor.cancelCvmListening {}

                Log.v("PmpAutoViewModel", "PMP_ PAY_KO cause=${cause.name}")

                when (cause) {
                    EventCause.RF_LINK_LOSS_DURING_PAYMENT -> {
                        // The payment is cancelled on the terminal side before the connection-loss
                        // screen is shown.
                        pmpErrorInteractor.cancelPayment()
                        track(CardVerificationEvent.erreur_retrait_rapide_s_auth, CardVerificationEvent.erreur_retrait_rapide_auth)
                        updateState(PmpAutoUIState.TPEConnectionLoss)
                    }

                    // The repository is read in a coroutine: no eligible card at all gives
                    // NoActiveCardError, while some eligible cards let the user pick one.
                    EventCause.NO_ACTIVATED_CARD_FOUND -> viewModelScope.launch {
                        if (welritecCardsRepository.getWelritecCardsOrderedByFavorite().isEmpty()) {
                            dispatch(PmpAutoAction.EvNoActiveCardError)
                        } else {
                            dispatch(PmpAutoAction.EvRedirectToSelectActiveCard)
                        }
                    }

                    // A missing credential reruns the active-card check, which decides whether to
                    // show NoCredentialError.
                    EventCause.NO_CREDENTIAL -> dispatch(PmpAutoAction.EvCheckRemainingToken)

                    else -> {
                        // Both the state field and the supported flag must be true for the failure
                        // to count as a fingerprint failure; otherwise it is tracked as a PIN
                        // failure.
                        if (stateValue.isFingerprintPayment == true && isFingerprintPayment() == true) {
                            track(CardVerificationEvent.echec_BIO_s_auth, CardVerificationEvent.echec_BIO_auth)
                        } else {
                            track(CardVerificationEvent.echec_MPIN_s_auth, CardVerificationEvent.echec_MPIN_auth)
                        }
                        updateState(PmpAutoUIState.PayKO)
                    }
                }
            }

            is PmpAutoAction.EvAuthRequiredReceived -> onAuthRequired(event.hceAuthenticationRequired)
            is PmpAutoAction.EvRedirectToMPin -> updateState(switchToMpin())
            is PmpAutoAction.EvRedirectToBio -> updateState(
                when (val biometricInfo = lastBiometricInfo) {
                    null -> PmpAutoUIState.FirstBio
                    else -> startBioPayment(biometricInfo)
                }
            )

            is PmpAutoAction.EvPINAuthOK -> updateState(PmpAutoUIState.WaitingTAP)
            is PmpAutoAction.EvPINAuthError -> {
                // A timeout is sent on as EvPaymentTimeout, MOBILE_COMPROMISED changes nothing,
                // and any other failure becomes a fatal error that carries its type.
                when (event.failure) {
                    Failure.Type.PAYMENT_TIMEOUT -> {
                        dispatch(PmpAutoAction.EvPaymentTimeout)
                    }

                    Failure.Type.MOBILE_COMPROMISED -> {
                        // no state change for this failure
                    }

                    else -> {
                        dispatch(PmpAutoAction.EvFatalError(event.failure))
                    }
                }
            }

            is PmpAutoAction.EvFingerprintConfirmed -> {
                // A confirmed fingerprint stops the timer, and the flow then waits for the card to
                // be tapped on the terminal.
                timeoutJob?.cancel()
                updateState(PmpAutoUIState.WaitingTAP)
            }
            is PmpAutoAction.EvBioErrorRedirectToMpin -> updateState(switchToMpin())
            is PmpAutoAction.EvRedirectToSuccess -> {
                timeoutJob?.cancel()
                track(CardVerificationEvent.paiement_effectue_s_auth, CardVerificationEvent.paiement_effectue_auth)
                updateState(PmpAutoUIState.PaymentSuccess)
            }

            is PmpAutoAction.EvFinished -> updateState(PmpAutoUIState.Finished)
            is PmpAutoAction.EvPaymentTimeout -> {
                track(CardVerificationEvent.erreur_timeout_s_auth, CardVerificationEvent.erreur_timeout_auth)
                updateState(PmpAutoUIState.PaymentTimeout)
            }

            is PmpAutoAction.EvHardwareUnavailable -> updateState(PmpAutoUIState.HardwareUnavailable)
            is PmpAutoAction.EvTechnicalError -> updateState(PmpAutoUIState.TechnicalError)
            /* Failure Type to pass in view */
            is PmpAutoAction.EvFatalError -> {
                // The failure type is stored first so that the view can read it when FatalError is
                // shown.
                update { copy(fatalError = event.failure) }
                updateState(PmpAutoUIState.FatalError)
            }

            is PmpAutoAction.EvUnknownError -> updateState(PmpAutoUIState.UnknownError)
            is PmpAutoAction.EvMobileCompromisedUSBDebug -> updateState(PmpAutoUIState.MobileCompromisedUSBDebug)
            is PmpAutoAction.EvMobileCompromisedOther -> updateState(PmpAutoUIState.MobileCompromisedOther)
            is PmpAutoAction.EvEligibilityError -> {
                update { copy(fatalError = event.failure.first) }
                updateState(PmpAutoUIState.EligibilityError)
            }

            is PmpAutoAction.EvAssignCvmError -> {
                update { copy(fatalError = event.failure.first) }
                updateState(PmpAutoUIState.AssignCvmError)
            }

            is PmpAutoAction.EvAutoTimeout -> updateState(PmpAutoUIState.RedirectedToManual)
            is PmpAutoAction.EvRedirectToSelectActiveCard -> {
                track(CardVerificationEvent.erreur_carte_s_auth, CardVerificationEvent.erreur_carte_auth)
                updateState(PmpAutoUIState.SelectActiveCard)
            }

            is PmpAutoAction.EvNoActiveCardError -> {
                track(CardVerificationEvent.erreur_aucune_carte_s_auth, CardVerificationEvent.erreur_aucune_carte_auth)
                updateState(PmpAutoUIState.NoActiveCardError)
            }

            is PmpAutoAction.EvNoCredentialError -> updateState(PmpAutoUIState.NoCredentialError)
            is PmpAutoAction.EvNfcDisconnected -> updateState(PmpAutoUIState.NfcDisconnected)
            is PmpAutoAction.EvQuit -> {
                // As with Cancel, the HCE step is cancelled while the old state is still set, but
                // the flow ends in PmpStopped.
                timeoutJob?.cancel()
                cancelHce()
                updateState(PmpAutoUIState.PmpStopped)
            }
        }
        return null
    }

    /**
     * After 90 seconds without a PIN entry or a confirmed fingerprint (either cancels this job, as
     * does the end of the payment), the flow moves to Finished and then to RedirectedToManual, in
     * that order.
     */
    fun selectCvm() {
        // Cancelling the previous job keeps at most one timer alive when Retry calls this again.
        timeoutJob?.cancel()
        timeoutJob = viewModelScope.launch {
            delay(90_000L)
            dispatch(PmpAutoAction.EvFinished)
            dispatch(PmpAutoAction.EvAutoTimeout)
        }
        // setCvm is given to the base class's onCvmSelected as the callback for the chosen CVM
        // type.
        onCvmSelected { setCvm(it) }
    }

    /**
     * Records in isFingerprintSupported whether the fingerprint was chosen, then redirects;
     * FINGERPRINT leads to bio and every other CvmType to the mobile PIN.
     */
    override fun setCvm(cvmType: CvmType) {
        Log.d("PmpAutoViewModel", "cvmType is $cvmType")
        when (cvmType) {
            CvmType.FINGERPRINT -> {
                postBiometricState(true)
                dispatch(PmpAutoAction.EvRedirectToBio)
            }

            else -> {
                postBiometricState(false)
                dispatch(PmpAutoAction.EvRedirectToMPin)
            }
        }

    }

    /**
     * Reports isFingerprintSupported, the flag set by setCvm, and not the isFingerprintPayment
     * state field.
     */
    override fun isFingerprintPayment(): Boolean? = stateValue.isFingerprintSupported

    /**
     * Cancels only what is pending on the current screen: fingerprint listening while
     * WaitingFingerprint, the payment while WaitingTAP, and nothing in any other state.
     */
    private fun cancelHce() {
        Log.v("PmpAutoViewModel", "CAPSEW-6282 cancelHceIfNecessary")
        when (stateValue.uiState) {
            PmpAutoUIState.WaitingFingerprint -> {
                Log.v("PmpAutoViewModel", "CAPSEW-6282 cancelFingerprintCVMListener")
                pmpFingerprintInteractor.cancelCvmListening {}
            }

            PmpAutoUIState.WaitingTAP -> {
                Log.v("PmpAutoViewModel", "CAPSEW-6282 cancelPayment")
                pmpErrorInteractor.cancelPayment()
            }

            else -> {}
        }
    }

    /**
     * Example: a request whose cvmToProvide contains FINGERPRINT and MOBILE_PIN selects
     * FINGERPRINT; a list without FINGERPRINT, including an empty one, selects MOBILE_PIN.
     */
    private fun onAuthRequired(hceAuthenticationRequired: HceAuthenticationRequired) {
        // The terminal asked for a CVM, so this payment is not a low-value one.
        update { copy(paymentType = PaymentType.PAYWAVE) }
        setCvm(
            when {
                hceAuthenticationRequired.cvmToProvide.contains(CvmType.FINGERPRINT) -> CvmType.FINGERPRINT
                else -> CvmType.MOBILE_PIN
            }
        )
    }

    /**
     * Starts fingerprint verification and returns WaitingFingerprint for the caller to pass to
     * updateState; the callback below turns the result into another action.
     */
    private fun startBioPayment(biometricInfo: BiometricInfo): PmpAutoUIState.WaitingFingerprint {
        lastBiometricInfo = biometricInfo
        Log.d("PmpAutoViewModel", "will call startFingerprintPayment()")
        update { copy(isFingerprintPayment = true) }
        // Success confirms the fingerprint and NetworkErrorOperation cancels the payment.
        // TechnicalErrorOperation shows a technical error, and any other failure falls back to
        // PIN. The last two cases also forget the biometric info and clear isFingerprintPayment.
        val onResult = { result: CardsResult<Unit, *> ->
            when {
                result is CardsSuccess -> dispatch(PmpAutoAction.EvFingerprintConfirmed)
                // A listener that timed out ends the payment.
                result is CardsFailure && result.error == NetworkErrorOperation -> dispatch(PmpAutoAction.Cancel)
                result is CardsFailure && result.error == TechnicalErrorOperation -> {
                    lastBiometricInfo = null
                    update { copy(isFingerprintPayment = false) }
                    dispatch(PmpAutoAction.EvTechnicalError)
                }

                else -> {
                    lastBiometricInfo = null
                    update { copy(isFingerprintPayment = false) }
                    dispatch(PmpAutoAction.EvBioErrorRedirectToMpin)
                }
            }
            Unit
        }
        // With no wallet service the safe call skips verification, but the method still returns
        // WaitingFingerprint.
        WalletManager.walletService?.verifyBiometric(FingerprintCvmCallback(onResult, 1), biometricInfo)

        // The switch to bio is tracked on every start, including restarts after a back press.
        track(CardVerificationEvent.bascule_BIO_s_auth, CardVerificationEvent.bascule_BIO_auth)

        return PmpAutoUIState.WaitingFingerprint
    }

    /**
     * Cancels any pending fingerprint listening or tap, clears the fingerprint flag and tracks the
     * switch; the caller applies the returned WaitingPIN.
     */
    private fun switchToMpin(): PmpAutoUIState.WaitingPIN {
        cancelHce()
        update { copy(isFingerprintPayment = false) }
        track(CardVerificationEvent.bascule_MPIN_s_auth, CardVerificationEvent.bascule_MPIN_auth)
        return PmpAutoUIState.WaitingPIN
    }

    /**
     * Written only by setCvm; both isFingerprintPayment() and the back-press handling read it.
     */
    private fun postBiometricState(isBiometric: Boolean) {
        update { copy(isFingerprintSupported = isBiometric) }
    }

    /**
     * Moves the screen to viewState and logs the transition with the old and new class names.
     */
    private fun updateState(viewState: PmpAutoUIState?) {
        val currentState = stateValue.uiState
        // A null target, as EvHceInitialized produces outside Started, or the current state,
        // leaves everything as it is and logs nothing.
        if (currentState == viewState || null == viewState) { return }
        update { copy(uiState = viewState) }
        "PMP_STATE changed: ${currentState::class.simpleName} -> ${viewState::class.simpleName}".also { msg ->
            Log.v("PmpAutoViewModel", msg)
            SdkLogger.logEvent(EWalletSDK.EventCode.PMPA, msg, false)
        }
    }
}
