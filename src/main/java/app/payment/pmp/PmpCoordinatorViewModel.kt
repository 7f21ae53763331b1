/*
 * Runs the manual phone payment screen as a state machine. Each PmpAction comes in through
 * handleIntent and is logged with the current screen state. handlePmpAction then maps it to a new
 * PmpUIState or to follow-up actions that dispatch feeds back into the same method. Screen state,
 * card list, scheme choice and fingerprint flags live in one PmpState changed through update. The
 * HCE card list, the selected card and the biometric info are plain fields. cardsInfoHCE is
 * lateinit and is set only when the card load started by EvInitialize succeeds, so any card lookup
 * before that throws. Wallet and payment results come back as further actions rather than direct
 * state changes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment.pmp

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.card.repository.CardCache
import app.card.repository.CardChecker
import app.card.repository.FingerprintCvmCallback
import app.card.repository.HcePaymentInteractor
import app.card.repository.PmpCardStateInteractor
import app.card.repository.PmpErrorInteractor
import app.codec.ConsumableEvent
import app.codec.PersistentStorage2
import app.ewallet.calls.SdkLogger
import app.main.common.ui.vad.CompromiseReason
import app.payment2.CardScheme
import app.payment2.WalletManager
import app.pmp.events.Event2
import app.vallara.query.EligibleWelritecCardRepository
import app.result.CardsFailure
import app.result.CardsResult
import app.result.CardsSuccess
import app.card.repository.ResultContinuation
import fr.fensavo.macarte.analytics.AnalyticsEvent as CardVerificationEvent
import shared.android.extensions.sendAnalyticsEvent
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.generic.broadcast.EventCause
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo
import com.cysafen.cbp.wallet.common.model.CardStatus
import com.cysafen.cbp.wallet.common.model.CvmType
import fr.fensavo.macarte.data.model.HceAuthenticationRequired
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import gca.caps.ewallet.sdk.EWalletSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The card-state interactor is declared as CardChecker and used through its hceRepository, but the
 * readiness check casts it to PmpCardStateInteractor. Any other CardChecker would throw
 * ClassCastException there.
 */
class PmpCoordinatorViewModel(
    initialState: PmpState,
    val welritecCardsRepository: EligibleWelritecCardRepository,
    private val pmpFingerprintInteractor: CardCache,
    val pmpCardStateInteractor: CardChecker,
    hcePaymentInteractor: HcePaymentInteractor,
    pmpErrorInteractor: PmpErrorInteractor) :
    PmpViewModel(initialState, hcePaymentInteractor, pmpErrorInteractor) {

    /**
     * All states are singleton objects, so updateUiState's inequality check compares identity.
     * Setting the state already shown changes nothing.
     */
    sealed class PmpUIState {
        object InitPmp : PmpUIState()
        object ShowBioInvite : PmpUIState()
        object FirstBio : PmpUIState()
        object WaitingFingerprint : PmpUIState()
        object WaitingTAP : PmpUIState()
        object WaitingPIN : PmpUIState()
        object PaymentSuccess : PmpUIState()
        object PmpCanceled : PmpUIState()
        object PayOK : PmpUIState()

        object PayKO : PmpUIState()
        object PmpStopped : PmpUIState()
        object TPEConnectionLoss : PmpUIState()
        object HardwareUnavailable : PmpUIState()
        object TechnicalError : PmpUIState()
        object FatalError : PmpUIState()
        object UnknownError : PmpUIState()
        object MobileCompromisedUSBDebug : PmpUIState()
        object MobileCompromisedOther : PmpUIState()
        object EligibilityError : PmpUIState()
        object AssignCvmError : PmpUIState()
        object NoCredentials : PmpUIState()
    }

    /**
     * Actions come both from the screen and from this class through dispatch. For example, setCvm
     * sends EvRedirectToBio or EvRedirectToMPin, and every action ends in handlePmpAction.
     */
    sealed class PmpAction : Event2 {
        /**
         * favoriteCard becomes selectedWelritecCard. A non-null paymentErrorState is passed to
         * handleFailure right after InitPmp is applied.
         */
        data class EvInitialize(
            val favoriteCard: EligibleWelritecCard?,
            val paymentErrorState: Failure.Type?
        ) : PmpAction()

        data class EvPayOkReceived(val amount: String) : PmpAction()
        data class EvPayKoReceived(val eventCause: EventCause) : PmpAction()
        data class EvAuthRequiredReceived(val hceAuthenticationRequired: HceAuthenticationRequired) : PmpAction()
        object EvPINAuthOK : PmpAction()
        data class EvPINAuthError(val failure: Failure.Type) : PmpAction()
        object EvBioErrorRedirectToMpin : PmpAction()
        object EvFingerprintConfirmed : PmpAction()
        object EvRedirectToMPin : PmpAction()
        object EvRedirectToBio : PmpAction()
        object EvRedirectToSuccess : PmpAction()
        object EvPaymentTimeout : PmpAction()
        data class EvFatalError(val failure: Failure.Type) : PmpAction()
        /**
         * Only the first element of the pair is stored, as fatalError. The CompromiseReason is not
         * read in this class.
         */
        data class EvEligibilityError(val failure: Pair<Failure.Type, CompromiseReason>) : PmpAction()
        data class EvAssignCvmError(val failure: Pair<Failure.Type, CompromiseReason>) : PmpAction()
        object EvNoCredentialsError : PmpAction()
        object EvUnknownError : PmpAction()
        object EvTechnicalError : PmpAction()
        object EvHardwareUnavailable : PmpAction()

        object EvMobileCompromisedDebugUSB : PmpAction()
        object EvMobileCompromisedOther : PmpAction()

        object SelectMPin : PmpAction()
        data class SelectBio(val biometricInfo: BiometricInfo) : PmpAction()
        /**
         * Handling disables PIN entry and then launches the contactless payment with this array.
         */
        data class EvPINFilled(val pin: ByteArray) : PmpAction()

        object Cancel : PmpAction()
        object Retry : PmpAction()
        object EvBackPressed : PmpAction()
        /**
         * position indexes cardsList and becomes currentCardPosition.
         */
        data class ChangeCurrentCard(val position: Int) : PmpAction()
        data class EvSetActiveCardError(val failure: Failure.Type) : PmpAction()
        data class EvGetCardListError(val failure: Failure.Type) : PmpAction()

        object EvCheckSchemes : PmpAction()
        data class EvSelectScheme(val scheme: CardScheme) : PmpAction()
        object EvQuit : PmpAction()
        object EvNoSchemeSelected : PmpAction()
    }

    /**
     * Set only when getCardList succeeds in internalLoadCardList. findHceCard reads it, so a
     * lookup before that throws UninitializedPropertyAccessException.
     */
    lateinit var cardsInfoHCE: List<CardInfoHCE>
    /**
     * Kept from startFingerprintPayment or a non-null retry argument. While it is null,
     * resolveBioState returns FirstBio instead of starting a fingerprint payment.
     */
    private var biometricInfo: BiometricInfo? = null
    /**
     * The card given to initialize. When set, it is moved to the front of cardsList, and quit
     * restores the favourite card rather than cards[0].
     */
    var selectedWelritecCard: EligibleWelritecCard? = null

    /** The last error the screen shows in a message, each one shown once. */
    val paymentError = MutableStateFlow<ConsumableEvent<PaymentError>?>(null)

    /**
     * Casts the base class state on each read, so a state that is not a PmpState throws
     * ClassCastException.
     */
    private val currentState: PmpState
        get() = state.value as PmpState

    /**
     * Every state change in this class goes through this reducer, which builds a new PmpState from
     * the current one.
     */
    private fun update(reducer: PmpState.() -> PmpState) = setState { (it as PmpState).reducer() }

    private fun emitError(error: ConsumableEvent<PaymentError>) {
        paymentError.value = error
    }

    private fun log(message: String) {
        Log.d("PmpCoordinatorViewModel", message)
    }

    /**
     * Always returns null. An intent that is not a PmpAction fails on the cast.
     */
    override suspend fun handleIntent(intent: Event2): Any? {
        handlePmpAction(intent as PmpAction)
        return null
    }

    /**
     * Logs the action and the screen state to Logcat and SdkLogger, then routes it. Many branches
     * only pick a PmpUIState for updateUiState. Others call dispatch, which sends a new action
     * back through here.
     */
    suspend fun handlePmpAction(action: PmpAction) {
        val uiStateNow = currentState.uiState
        val message = "PMP_ACTION received: " + action::class.simpleName +
            " in currentState: " + uiStateNow::class.simpleName
        log(message)
        SdkLogger.logEvent(EWalletSDK.EventCode.PMPM, message, false)
        when (action) {
            is PmpAction.ChangeCurrentCard -> changeCurrentCard(action.position)
            is PmpAction.EvPINFilled -> {
                val pin = action.pin
                // uiEnabled stays false until handleFailure or handleSetActiveCardError sets it
                // back to true.
                setPinEntryEnabled(false)
                log("startContactlessPayment() called")
                // Launched and not awaited, so this branch returns before the payment call
                // finishes.
                viewModelScope.launch {
                    hcePaymentInteractor.startContactlessPayment(pin)
                }
            }
            is PmpAction.Cancel -> {
                // Cancelling must come before the state change, because cancelHceIfNecessary
                // decides what to stop from uiState. After PmpCanceled it would stop nothing.
                cancelHceIfNecessary()
                updateUiState(PmpUIState.PmpCanceled)
            }
            is PmpAction.SelectMPin -> updateUiState(redirectToMpin())
            is PmpAction.SelectBio -> updateUiState(startFingerprintPayment(action.biometricInfo))
            is PmpAction.Retry -> retry(null)
            is PmpAction.EvBackPressed -> {
                // Back steps down one level. From the fingerprint wait it cancels. From PIN it
                // goes to fingerprint when supported. From the tap wait it returns to the CVM in
                // use. In every other state it is ignored.
                val uiState = currentState.uiState
                if (uiState is PmpUIState.WaitingFingerprint) {
                    dispatch(PmpAction.Cancel)
                } else if (uiState is PmpUIState.WaitingPIN) {
                    // isFingerprintSupported is nullable, and "== true" treats an unset value as
                    // not supported.
                    if (currentState.isFingerprintSupported == true) {
                        dispatch(PmpAction.EvRedirectToBio)
                    } else {
                        dispatch(PmpAction.Cancel)
                    }
                } else if (uiState is PmpUIState.WaitingTAP) {
                    // The payment is cancelled while uiState still says WaitingTAP, before the
                    // redirect replaces it.
                    cancelHceIfNecessary()
                    if (currentState.isFingerprintSupported == true &&
                        currentState.isFingerprintPayment == true) {
                        dispatch(PmpAction.EvRedirectToBio)
                    } else {
                        dispatch(PmpAction.EvRedirectToMPin)
                    }
                }
            }
            is PmpAction.EvCheckSchemes -> {
                // Any running fingerprint wait or payment is stopped before the scheme list is
                // offered. Otherwise supportedSchemes keeps its previous value.
                cancelHceIfNecessary()
                val hceCard = getCurrentHceCard()
                // Scheme selection is offered only for cards carrying more than one scheme.
                if (hceCard != null && hceCard.supportedSchemes.size > 1) {
                    update { copy(supportedSchemes = hceCard.supportedSchemes) }
                }
            }
            is PmpAction.EvSelectScheme -> {
                // The chosen scheme is applied to the HCE card at currentCardPosition.
                setPreferredScheme(getCurrentHceCard(), action.scheme)
                selectBioIfWaitingFingerprint()
            }
            is PmpAction.EvNoSchemeSelected -> {
                // Clearing supportedSchemes closes the choice without touching preferredScheme.
                update { copy(supportedSchemes = null) }
                selectBioIfWaitingFingerprint()
            }
            is PmpAction.EvInitialize -> {
                val favoriteCard = action.favoriteCard
                // InitPmp is applied first, so any state that handleFailure leads to replaces it.
                updateUiState(initialize(favoriteCard))
                action.paymentErrorState?.let { handleFailure(it) }
            }
            is PmpAction.EvPayOkReceived -> {
                val amount = action.amount
                // The amount is stored before PayOK is set, so it is already in state when PayOK
                // is shown.
                update { copy(txAmount = amount) }
                updateUiState(PmpUIState.PayOK)
            }
            is PmpAction.EvPayKoReceived -> {
                val eventCause = action.eventCause
                log("eventCause is $eventCause")
                // The fingerprint listener is cancelled while WaitingFingerprint is still current,
                // before the new state is picked.
                if (currentState.uiState == PmpUIState.WaitingFingerprint) {
                    log("CAPSEW-6282 cancelFingerprintCVMListener")
                    cancelFingerprintPayment()
                }
                val newState = when (eventCause) {
                    // A lost RF link also cancels the HCE payment and ends in TPEConnectionLoss.
                    // Every other cause ends in PayKO.
                    EventCause.RF_LINK_LOSS_DURING_PAYMENT -> {
                        log("CAPSEW-4834 RF_LINK_LOSS_DURING_PAYMENT")
                        viewModelScope.launch {
                            hcePaymentInteractor.cancelPayment()
                        }
                        viewModelScope.sendAnalyticsEvent(CardVerificationEvent.erreur_retrait_rapide_manu)
                        PmpUIState.TPEConnectionLoss
                    }
                    else -> {
                        // A fingerprint failure is counted only when both flags are true. A null
                        // flag counts the failure as mobile PIN.
                        if (currentState.isFingerprintPayment == true &&
                            isFingerprintSupported() == true) {
                            viewModelScope.sendAnalyticsEvent(CardVerificationEvent.echec_BIO_manu)
                        } else {
                            viewModelScope.sendAnalyticsEvent(CardVerificationEvent.echec_MPIN_manu)
                        }
                        PmpUIState.PayKO
                    }
                }
                updateUiState(newState)
            }
            is PmpAction.EvPINAuthOK -> updateUiState(PmpUIState.WaitingTAP)
            is PmpAction.EvGetCardListError -> handleFailure(action.failure)
            is PmpAction.EvSetActiveCardError -> handleSetActiveCardError(action.failure)
            is PmpAction.EvPINAuthError -> handleFailure(action.failure)
            is PmpAction.EvFingerprintConfirmed -> updateUiState(PmpUIState.WaitingTAP)
            is PmpAction.EvBioErrorRedirectToMpin, is PmpAction.EvRedirectToMPin -> updateUiState(redirectToMpin())
            is PmpAction.EvRedirectToBio -> updateUiState(resolveBioState())
            is PmpAction.EvRedirectToSuccess -> updateUiState(PmpUIState.PaymentSuccess)
            is PmpAction.EvPaymentTimeout -> updateUiState(handlePaymentTimeout())
            is PmpAction.EvHardwareUnavailable -> updateUiState(PmpUIState.HardwareUnavailable)
            is PmpAction.EvTechnicalError -> updateUiState(PmpUIState.TechnicalError)
            is PmpAction.EvFatalError -> {
                val failure = action.failure
                // fatalError is stored before the state change, so it is already in state when
                // FatalError is shown.
                update { copy(fatalError = failure) }
                updateUiState(PmpUIState.FatalError)
            }
            is PmpAction.EvUnknownError -> updateUiState(PmpUIState.UnknownError)
            is PmpAction.EvMobileCompromisedDebugUSB -> updateUiState(PmpUIState.MobileCompromisedUSBDebug)
            is PmpAction.EvMobileCompromisedOther -> updateUiState(PmpUIState.MobileCompromisedOther)
            is PmpAction.EvEligibilityError -> {
                val failure = action.failure
                update { copy(fatalError = failure.first) }
                updateUiState(PmpUIState.EligibilityError)
            }
            is PmpAction.EvAssignCvmError -> {
                val failure = action.failure
                update { copy(fatalError = failure.first) }
                updateUiState(PmpUIState.AssignCvmError)
            }
            is PmpAction.EvAuthRequiredReceived -> {
                val cvmTypes = action.hceAuthenticationRequired.cvmToProvide
                // FINGERPRINT wins whenever it appears, even next to other CVMs. Any other list,
                // including an empty one, gives MOBILE_PIN, and setCvm then dispatches the
                // matching redirect.
                setCvm(if (!cvmTypes.contains(CvmType.FINGERPRINT)) CvmType.MOBILE_PIN else CvmType.FINGERPRINT)
            }
            is PmpAction.EvQuit -> updateUiState(quit())
            is PmpAction.EvNoCredentialsError -> updateUiState(handleNoCredential())
        }
    }

    /**
     * The previous HCE card is read before the position changes, so its scheme can be reset after
     * the switch. Example: moving from 0 to 1 with a preferred scheme set cancels the wait,
     * retries if card 1 can pay, then sends NONE for card 0. A position outside cardsList throws
     * IndexOutOfBoundsException, and a null cardsList skips the retry.
     */
    private suspend fun changeCurrentCard(position: Int) {
        cancelHceIfNecessary()
        val previousHceCard = getCurrentHceCard()
        update { copy(currentCardPosition = position) }
        val card = currentState.cardsList?.get(position) as EligibleWelritecCard?
        if (card != null) {
            val hceCard = findHceCard(card)
            // A payment is started again only for a card that can pay: eligible to PMP on the
            // bank's side and ready in the wallet.
            if (card.isPmpEligible && hceCard.isReady()) {
                retry(null)
            }
        }
        log("4524 - reset old")
        // The reset runs only when a scheme was chosen, and it targets the old card, not the new
        // one.
        if (currentState.preferredScheme != null) {
            setPreferredScheme(previousHceCard, CardScheme.NONE)
        }
    }

    // Restarts the fingerprint flow when a scheme choice is made while waiting for the fingerprint.
    private suspend fun selectBioIfWaitingFingerprint() {
        if (currentState.uiState == PmpUIState.WaitingFingerprint) {
            log("CAPSEW-6182 selectBio")
            resolveBioState()
        }
    }

    /**
     * Asks the wallet for the CVM of the payment again; the biometric info given is kept for a
     * fingerprint payment.
     */
    private fun retry(fingerprintInfo: BiometricInfo?) {
        // A null argument keeps the stored biometricInfo, as changeCurrentCard and Retry do.
        if (fingerprintInfo != null) biometricInfo = fingerprintInfo
        // The CVM given to the callback goes to setCvm, which sets the fingerprint flag and
        // dispatches the redirect.
        onCvmSelected { cvmType -> setCvm(cvmType) }
    }

    private suspend fun initialize(selectedCard: EligibleWelritecCard?): PmpUIState {
        selectedWelritecCard = selectedCard

        // Only the HCE list is loaded synchronously. cardsList is set in a launched coroutine,
        // so it can still be null or stale when InitPmp is returned.
        PersistentStorage2.save("MANUAL", "lastPMP")
        // Suspends until getCardList returns. On failure cardsInfoHCE stays uninitialised and
        // EvGetCardListError is dispatched.
        internalLoadCardList()

        return PmpUIState.InitPmp
    }

    /**
     * Shows NO_CREDENTIAL once and posts a true event to WalletManager.cardStateData for its
     * observers.
     */
    private fun handleNoCredential(): PmpUIState {
        emitError(
                    ConsumableEvent(PaymentError.NO_CREDENTIAL)
        )
        WalletManager.cardStateData.postValue(ConsumableEvent(true))
        return PmpUIState.NoCredentials
    }

    /**
     * A timeout keeps the user in the PIN flow rather than ending the session.
     */
    private fun handlePaymentTimeout(): PmpUIState {
        viewModelScope.sendAnalyticsEvent(CardVerificationEvent.erreur_timeout_manu)
        emitError(
            ConsumableEvent(PaymentError.TIME_OUT)
        )
        return PmpUIState.WaitingPIN
    }

    /**
     * Checked in order. While the stored pmp_invite_bio_bottom flag is false, the invite is shown.
     * Next, with no biometric info, FirstBio is shown. Only when both pass does a fingerprint
     * payment start.
     */
    private suspend fun resolveBioState(): PmpUIState {
        if(!PersistentStorage2.getBoolean("pmp_invite_bio_bottom")) {
            return PmpUIState.ShowBioInvite
        }

        val currentBio = biometricInfo
        if (currentBio == null) {
            return PmpUIState.FirstBio
        }

        return startFingerprintPayment(currentBio)

    }

    /**
     * The default card is set on every call, even when already on WaitingPIN. Cancelling, clearing
     * isFingerprintPayment and the analytics event happen only when coming from another state, so
     * a repeated redirect is not counted twice.
     */
    private suspend fun redirectToMpin(): PmpUIState {
        setDefaultCard()
        if (currentState.uiState == PmpUIState.WaitingPIN) {
            return PmpUIState.WaitingPIN
        }
        // Cancelling while uiState is unchanged lets cancelHceIfNecessary still see
        // WaitingFingerprint or WaitingTAP.
        cancelHceIfNecessary()
        update { copy(isFingerprintPayment = false) }
        viewModelScope.sendAnalyticsEvent(CardVerificationEvent.bascule_MPIN_manu)

        return PmpUIState.WaitingPIN
    }

    /**
     * The card is made active and isFingerprintPayment is set before verification starts. The
     * listener then maps a CardsSuccess to EvFingerprintConfirmed, leading to WaitingTAP, and any
     * other result to EvBioErrorRedirectToMpin.
     */
    private suspend fun startFingerprintPayment(fingerprintInfo: BiometricInfo) : PmpUIState {
        biometricInfo = fingerprintInfo
        log("will call startFingerprintPayment()")
        setDefaultCard()
        update { copy(isFingerprintPayment = true) }
        val cvmListener = { result: CardsResult<Unit, *> ->
            dispatch(
                if (result is CardsSuccess) {
                    PmpAction.EvFingerprintConfirmed
                } else {
                    PmpAction.EvBioErrorRedirectToMpin
                }
            )
            Unit
        }
        // With a null walletService the safe call skips verification, and the method still returns
        // WaitingFingerprint.
        WalletManager.walletService?.verifyBiometric(FingerprintCvmCallback(cvmListener, 1), fingerprintInfo)
        viewModelScope.sendAnalyticsEvent(CardVerificationEvent.bascule_BIO_manu)
        return PmpUIState.WaitingFingerprint
    }


    /**
     * Dispatches a redirect instead of setting uiState directly, so the change passes through
     * handlePmpAction and its logging.
     */
    override fun setCvm(cvmType: CvmType) {

        log("cvmType is $cvmType")
        when (cvmType) {
            CvmType.FINGERPRINT -> {
                setFingerprintSupported(true)
                dispatch(PmpAction.EvRedirectToBio)
            }
            else -> {
                setFingerprintSupported(false)
                dispatch(PmpAction.EvRedirectToMPin)
            }
        }
    }

    override fun isFingerprintPayment(): Boolean? = currentState.isFingerprintPayment

    fun isFingerprintSupported(): Boolean? {
        return currentState.isFingerprintSupported
    }

    fun setFingerprintSupported(supported: Boolean) {
        log("CAPSEW-6273 setFingerprintSupported with $supported")
        update { copy(isFingerprintSupported = supported) }
    }

    fun setPinEntryEnabled(enabled: Boolean) {
        update { copy(uiEnabled = enabled) }
    }

    /**
     * The cancel result is only logged. isFingerprintPayment is cleared at once without waiting
     * for that callback.
     */
    fun cancelFingerprintPayment() {
        log("CAPSEW-6273 cancelFingerprintPayment with fingerSupported=" +
                currentState.isFingerprintSupported)
        pmpFingerprintInteractor.cancelCvmListening { result ->
            when (result) {
                is CardsFailure -> log("paymentErrorState: ${result.error}")
                is CardsSuccess -> log("cancelFingerprintPayment with success")
            }
        }
        update { copy(isFingerprintPayment = false) }
    }

    /**
     * Reads uiState once and stops only the wait it names, doing nothing in any other state.
     * Callers must therefore call it before changing uiState. The payment cancel is launched and
     * not awaited.
     */
    fun cancelHceIfNecessary() {
        log("CAPSEW-6282 cancelHceIfNecessary")
        val state = currentState
        if (state.uiState == PmpUIState.WaitingFingerprint) {
            log("CAPSEW-6282 cancelFingerprintCVMListener")
            cancelFingerprintPayment()
        }
        if (state.uiState == PmpUIState.WaitingTAP) {
            log("CAPSEW-6282 cancelPayment")
            viewModelScope.launch {
                hcePaymentInteractor.cancelPayment()
            }
        }
    }

    /**
     * Does nothing for a null card or one with a single scheme. NONE clears preferredScheme in
     * state but is still sent to the wallet.
     */
    fun setPreferredScheme(hceCard: CardInfoHCE?, scheme: CardScheme) {
        if (hceCard != null && hceCard.supportedSchemes.size > 1) {
            if (scheme == CardScheme.NONE) {
                update { copy(preferredScheme = null) }
            } else {
                update { copy(preferredScheme = scheme) }
            }
            // A Visa card goes through VTS when the card supports it.
            val effectiveScheme = when (scheme) {
                CardScheme.VISA -> if (hceCard.supportedSchemes.contains("VTS")) CardScheme.VTS else CardScheme.VISA
                else -> scheme
            }
            log("CAPSEW-4524 setPreferredScheme")
            // Runs on the IO dispatcher and is not awaited, so state already shows the new scheme
            // before the wallet is updated.
            viewModelScope.launch(Dispatchers.IO) {
                val service = WalletManager.walletService ?: return@launch
                val cardDcId = hceCard.dcId
                // Suspends this IO coroutine until ResultContinuation resumes it with the wallet's
                // Boolean, which is only logged. The cast to the standard library's internal
                // SafeContinuation relies on the file-level INVISIBLE_MEMBER suppression.
                val success = suspendCoroutine<Boolean> { continuation ->
                    service.updateCard(cardDcId, effectiveScheme, ResultContinuation(continuation as kotlin.coroutines.SafeContinuation<Boolean>))
                }
                log("CAPSEW-4524 scheme set to $effectiveScheme with success = $success on $cardDcId")
            }
        }
    }

    /**
     * A null state, or one equal to the current state, changes nothing and only writes the debug
     * line. Example: WaitingPIN to WaitingPIN logs old and new and stops, with no SdkLogger entry.
     */
    fun updateUiState(newState: PmpUIState?) {
        val oldState = currentState.uiState
        log("PMP_STATE : old state=$oldState uiState=$newState")
        if (oldState != newState && newState != null) {
            update { copy(uiState = newState) }
            val message = "PMP_STATE changed: " + oldState::class.simpleName + " -> " + newState::class.simpleName
            log(message)
            SdkLogger.logEvent(EWalletSDK.EventCode.PMPM, message, false)
        }
    }

    /**
     * The non-null assertion throws NullPointerException when no HCE card has the same idelex as
     * the eligible card.
     */
    fun findHceCard(card: EligibleWelritecCard): CardInfoHCE {
        return cardsInfoHCE.firstOrNull { card.idelex.value == it.idelex }!!
    }

    /**
     * Returns null only when cardsList is null. A position outside the list throws
     * IndexOutOfBoundsException.
     */
    fun getCurrentHceCard(): CardInfoHCE? {
        val card = currentState.cardsList?.get(currentState.currentCardPosition) as EligibleWelritecCard?
        return if (card != null) findHceCard(card) else null
    }

    /**
     * Failures are not returned: setActiveCard dispatches EvSetActiveCardError instead. Nothing
     * happens while cardsList is still null.
     */
    private suspend fun setDefaultCard() {
        val hceCard = getCurrentHceCard()
        if (hceCard != null) {
            log("will set the default card, card is " + hceCard.idelex)
            setActiveCard(hceCard)
        }
    }

    /**
     * Picks the card to restore on exit. If initialize received a card, the first favourite is
     * restored. Otherwise the first card is restored only when the user moved away from position
     * 0. For example, with no selected card and position 2, cards[0] becomes active, while at
     * position 0 nothing is set. Cards that can't pay by phone are never set active.
     */
    private suspend fun quit(): PmpUIState {
        @Suppress("UNCHECKED_CAST")
        val cards = currentState.cardsList as List<EligibleWelritecCard>?
        val card =
            if (selectedWelritecCard != null) {
                cards?.firstOrNull { it.isFavoriteCard }
            } else {
                if (currentState.currentCardPosition != 0) {
                    cards?.get(0)
                } else null
            }

        val hceCard = if (card != null && card.isPmpEligible) findHceCard(card) else null
        hceCard?.let {
            setActiveCard(it)
        }

        // Cancelling runs while uiState is still the pre-quit state, so cancelHceIfNecessary can
        // see the wait. PmpStopped is applied only after this returns.
        cancelHceIfNecessary()
        if (currentState.preferredScheme != null) {
            // The reset targets the card at the current position, not the card just made active.
            setPreferredScheme(getCurrentHceCard(), CardScheme.NONE)
        }
        return PmpUIState.PmpStopped
    }

    private suspend fun internalLoadCardList() {
        log("CAPSEW-6267 getCardList -> getHceCards")
        Log.d("PmpCardStateInteractor", "CAPSEW-6267 getHceCards -> getCardList")
        when(val cardsResult = pmpCardStateInteractor.hceRepository.getCardList(false)) {
            is CardsFailure -> {
                // An error that is not a Failure maps to UNKNOWN. handleFailure then only
                // re-enables PIN entry.
                val failure = cardsResult.error as? Failure
                dispatch(PmpAction.EvGetCardListError(failure?.type ?: Failure.Type.UNKNOWN))
            }
            is CardsSuccess -> {
                // Set before matching, since matchCardFromHceToEligibleCard and findHceCard depend
                // on it.
                cardsInfoHCE = cardsResult.value
                matchCardFromHceToEligibleCard(cardsInfoHCE)
            }
        }

    }

    /**
     * Suspends until selectCard returns. A failure is reported only through dispatch, so callers
     * carry on without knowing the result.
     */
    private suspend fun setActiveCard(hceCard: CardInfoHCE) {
        val defaultCardResult = pmpCardStateInteractor.hceRepository.selectCard(hceCard.idelex, hceCard.dcId)
        when(defaultCardResult) {
            is CardsFailure -> {
                val failure = (defaultCardResult.error as? Failure)?.type ?: Failure.Type.UNKNOWN
                log("setActiveCard failed with $failure")
                dispatch(PmpAction.EvSetActiveCardError(failure))
                return
            }
            is CardsSuccess -> {
                return
            }
        }
    }

    /**
     * Only NO_CARD and HARDWARE act beyond re-enabling PIN entry. Every other type is dropped,
     * whereas handleFailure turns most of them into a fatal error.
     */
    private fun handleSetActiveCardError(failure: Failure.Type) {
        setPinEntryEnabled(true)
        when (failure) {
            Failure.Type.NO_CARD -> {
                emitError(
                    ConsumableEvent(PaymentError.NO_CARD_AVAILABLE)
                )
            }
            Failure.Type.HARDWARE -> {
                dispatch(PmpAction.EvHardwareUnavailable)
            }
            else -> {}
        }
    }

    /**
     * NO_CARD shows a one-time message, and NO_CREDENTIAL and TIMEOUT go through their own
     * actions. UNKNOWN only re-enables PIN entry. Every other type becomes EvFatalError, so
     * HARDWARE here ends in FatalError, not HardwareUnavailable.
     */
    private fun handleFailure(failure: Failure.Type) {
        setPinEntryEnabled(true)
        when (failure) {
            Failure.Type.NO_CARD -> {
                emitError(
                    ConsumableEvent(PaymentError.NO_CARD_AVAILABLE)
                )
            }
            Failure.Type.NO_CREDENTIAL -> {
                dispatch(PmpAction.EvNoCredentialsError)
            }
            Failure.Type.TIMEOUT -> {
                dispatch(PmpAction.EvPaymentTimeout)
            }
            Failure.Type.UNKNOWN -> {}
            else -> dispatch(PmpAction.EvFatalError(failure))
        }
    }

    /**
     * Emits NO_CREDENTIAL when no card has a credential but still builds cardsList. An empty
     * usableCards list gives that message and an empty cardsList.
     */
    private fun matchCardFromHceToEligibleCard(usableCards: List<CardInfoHCE>) {
        log("matchCardFromHceToEligibleCard() called")
        Log.d("PmpErrorInteractor", "checkCardsCredential() called.")
        val cardWithCredentials = usableCards.firstOrNull { it.nbCredentials > 0 }
        if (cardWithCredentials == null) {
            emitError(ConsumableEvent(PaymentError.NO_CREDENTIAL))
        }

        // Not awaited, so callers see cardsList updated only later.
        viewModelScope.launch {
            val eligibleCards = welritecCardsRepository.getWelritecCardsOrderedByFavorite()
            // Keeps eligible cards, in favourite order, whose idelex matches an HCE card in
            // CL_READY status. Example: eligible [A, B, C] with only B and C ready gives [B, C].
            var welritecCards: List<EligibleWelritecCard> = eligibleCards.filter { eligibleCard ->
                usableCards.any { card ->
                    eligibleCard.idelex.value == card.idelex && card.cardStatus == CardStatus.CL_READY
                }
            }
            // Put the selected card first when it is usable; filtering by idelex keeps it once,
            // e.g. [A, S, B] becomes [S, A, B].
            selectedWelritecCard?.let { card ->
                if (welritecCards.contains(card)) {
                    welritecCards = listOf(card) + welritecCards.filter { it.idelex != card.idelex }
                }
            }
            log("usableCards' size is ${welritecCards.size}")
            // cardsList is replaced before the readiness check, so the carousel can show cards
            // before their states arrive.
            update { copy(cardsList = welritecCards) }
            // Each card's readiness to pay, keyed by its idelex, for the carousel.
            (pmpCardStateInteractor as PmpCardStateInteractor).checkCardsReadyToPay(welritecCards) { result ->
                if (result is CardsSuccess) {
                    // Readiness results are copied into a new map for cardListStates. A failed
                    // check leaves the previous map in place.
                    val map = HashMap<Any?, Any?>()
                    map.putAll(result.value as Map<*, *>)
                    update { copy(cardListStates = map) }
                }
            }
        }
    }
}
