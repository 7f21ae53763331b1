/*
 * Drives a manual contactless payment screen as a state machine: every PmpAction goes through
 * handleAction, which picks the next PmpUIState and changes the shared PmpState only through
 * setState updaters and updateState. EvInitialize loads the HCE card list, which later card
 * lookups depend on. The flow then moves between fingerprint, PIN, tap and result states, some of
 * them reached from interactor callbacks such as onCvmTypeReceived. Before the selected card or
 * verification method changes, cancelHceIfNecessary stops any running fingerprint listener or tap.
 * Failures become further dispatched actions, and these end in one of the error states.
 */
package fr.fensavo.macarte.presentation.pmp.viewmodels

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import fr.fensavo.macarte.analytics.AnalyticsEvent
import app.main.core.paylib.model.HceAuthenticationRequest
import app.main.core.paylib.model.card.CardInfo
import app.main.core.paylib.model.card.EligibleCard
import app.main.core.paylib.repository.CardsRepository
import app.main.core.paylib.result.FingerprintResult
import app.main.core.presentation.Action
import app.main.core.presentation.pmp.interactors.FingerprintError
import app.main.core.presentation.pmp.interactors.HcePaymentInteractor
import app.main.core.presentation.pmp.interactors.PmpCardStateInteractor
import app.main.core.presentation.pmp.interactors.PmpErrorInteractor
import app.main.core.presentation.pmp.interactors.PmpFingerprintInteractor
import app.main.core.presentation.pmp.viewmodel.AssignCvmErrorUpdater
import app.main.core.presentation.pmp.viewmodel.ClearCardErrorUpdater
import app.main.core.presentation.pmp.viewmodel.ClearSelectionUpdater
import app.main.core.presentation.pmp.viewmodel.EligibilityErrorUpdater
import app.main.core.presentation.pmp.viewmodel.FatalErrorUpdater
import app.main.core.presentation.pmp.viewmodel.FingerprintListener
import app.main.core.presentation.pmp.viewmodel.NoCredentialsUpdater
import app.main.core.presentation.pmp.viewmodel.NoEligibleCardUpdater
import app.main.core.presentation.pmp.viewmodel.NoSchemeUpdater
import app.main.core.presentation.pmp.viewmodel.PaymentAmountUpdater
import app.main.core.presentation.pmp.viewmodel.PmpBaseViewModel
import app.main.core.presentation.pmp.viewmodel.PmpState
import app.main.core.presentation.pmp.viewmodel.ResetPaymentUpdater
import app.main.core.presentation.pmp.viewmodel.SchemesUpdater
import app.main.core.presentation.pmp.viewmodel.SelectedIndexUpdater
import fr.fensavo.macarte.presentation.pmp.viewmodels.ToggleFirstFlagUpdater
import app.main.core.sdk.card.CardScheme
import app.main.core.sdk.card.WalletEvents
import app.main.core.sdk.logging.PaymentLogger
import app.main.core.util.ConsumableEvent
import app.main.core.util.security.CompromiseReason
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.generic.broadcast.EventCause
import com.cysafen.cbp.wallet.common.model.CvmType
import fr.fensavo.macarte.EWalletApplication
import gca.caps.ewallet.sdk.EWalletSDK
import kotlinx.coroutines.launch
import m0.a.p0
import shared.android.extensions.isEligible
import shared.android.extensions.isUnavailable
import shared.android.extensions.logDebugInTimber
import shared.android.extensions.sendAnalyticsEvent

/**
 * The constructor's interactors each play one role here: the fingerprint interactor starts and
 * stops the fingerprint listener, and the card state interactor handles active cards, preferred
 * schemes and readiness. The payment and error interactors go to the base class.
 */
class PmpCoordinatorViewModel(
    initialState: PmpState,
    private val welritecCardsRepository: CardsRepository,
    private val pmpFingerprintInteractor: PmpFingerprintInteractor,
    private val pmpCardStateInteractor: PmpCardStateInteractor,
    hcePaymentInteractor: HcePaymentInteractor,
    pmpErrorInteractor: PmpErrorInteractor
) :
    PmpBaseViewModel<PmpState, PmpCoordinatorViewModel.PmpAction>(
        initialState,
        hcePaymentInteractor,
        pmpErrorInteractor
    ) {

    /**
     * Filled only by a successful getCardList. Until then any findHceCard or selectedCardInfo call
     * with cards present throws UninitializedPropertyAccessException.
     */
    private lateinit var cardsInfoHCE: List<CardInfo>
    /**
     * Set by EvInitialize and read only by restoreFavoriteCard to decide which card to reactivate
     * on quit.
     */
    private var favoriteCard: EligibleCard? = null

    /**
     * UI states are singleton objects, so the == checks and when branches below compare identity.
     * The current one lives in state.value?.uiState.
     */
    sealed class PmpUIState {
        object InitPmp : PmpUIState()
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
     * Actions come from the screen, from interactor callbacks and from this class itself through
     * dispatch, for example when handleFailure turns a failure type into a follow-up action.
     */
    sealed class PmpAction : Action {
        /**
         * Both values may be null: a null favoriteCard makes quit fall back to the first card
         * instead of the one marked selected.
         */
        data class EvInitialize(
            val favoriteCard: EligibleCard?,
            val paymentErrorState: FingerprintError?
        ) : PmpAction()

        data class EvPayOkReceived(val amount: String) : PmpAction()
        data class EvPayKoReceived(val eventCause: EventCause) : PmpAction()
        data class EvAuthRequiredReceived(val hceAuthenticationRequired: HceAuthenticationRequest) : PmpAction()
        object EvPINAuthOK : PmpAction()
        data class EvPINAuthError(val failure: Failure.Type) : PmpAction()
        object EvBioErrorRedirectToMpin : PmpAction()
        object EvFingerprintConfirmed : PmpAction()
        object EvRedirectToMPin : PmpAction()
        object EvRedirectToBio : PmpAction()
        object EvRedirectToSuccess : PmpAction()
        object EvPaymentTimeout : PmpAction()
        data class EvFatalError(val failure: Failure.Type) : PmpAction()
        data class EvEligibilityError(val failure: Pair<Failure.Type, CompromiseReason>) : PmpAction()
        data class EvAssignCvmError(val failure: Pair<Failure.Type, CompromiseReason>) : PmpAction()
        object EvNoCredentialsError : PmpAction()
        object EvUnknownError : PmpAction()
        object EvTechnicalError : PmpAction()
        object EvHardwareUnavailable : PmpAction()

        object EvMobileCompromisedDebugUSB : PmpAction()
        object EvMobileCompromisedOther : PmpAction()

        object SelectMPin : PmpAction()
        object SelectBio : PmpAction()
        data class EvPINFilled(val pin: ByteArray) : PmpAction()

        object Cancel : PmpAction()
        object Retry : PmpAction()
        object EvBackPressed : PmpAction()
        data class ChangeCurrentCard(val position: Int) : PmpAction()
        data class EvSetActiveCardError(val failure: Failure.Type) : PmpAction()
        data class EvGetCardListError(val failure: Failure.Type) : PmpAction()

        object EvCheckSchemes : PmpAction()
        data class EvSelectScheme(val scheme: CardScheme) : PmpAction()
        object EvQuit : PmpAction()
        object EvNoSchemeSelected : PmpAction()

    }

    /**
     * Every action is logged with the UI state current when it arrives. The log is skipped when no
     * state exists yet, though the action is still handled.
     */
    override suspend fun handleAction(action: PmpAction) {
        state.value?.let {
            val msg =
                "PMP_ACTION received: ${action::class.simpleName} in currentState: ${it.uiState::class.simpleName}"
            logDebugInTimber(msg)
            PaymentLogger.log(EWalletSDK.EventCode.PMPM, msg)
        }

        // Most branches end in updateState. That call does nothing when the target equals the
        // current state, so repeated events do not log or re-emit.
        when (action) {

            is PmpAction.EvInitialize -> updateState(
                initialize(
                    favoriteCard = action.favoriteCard,
                    paymentErrorState = action.paymentErrorState
                )
            )
            is PmpAction.EvAuthRequiredReceived -> onAuthenticationRequired(action.hceAuthenticationRequired)

            is PmpAction.EvPayOkReceived -> {
                // The amount is stored before the switch to PayOK, so the success screen can read
                // it as soon as the state changes.
                setState(PaymentAmountUpdater(action.amount))
                updateState(PmpUIState.PayOK)
            }

            is PmpAction.EvPayKoReceived -> {
                // The fingerprint listener is stopped first in every case, so a failed payment
                // never leaves it running. The cause then picks between TPEConnectionLoss and
                // PayKO.
                var uiState: PmpUIState
                logDebugInTimber("eventCause is ${action.eventCause}", "PmpCoordinatorViewModel")
                if (state.value?.uiState == PmpUIState.WaitingFingerprint) {
                    logDebugInTimber("CAPSEW-6282 cancelFingerprintCVMListener")
                    cancelFingerprintPayment()
                }

                // Only loss of the RF link also cancels the payment, in a separate coroutine that
                // handleAction does not wait for.
                if (action.eventCause == EventCause.RF_LINK_LOSS_DURING_PAYMENT) {
                    logDebugInTimber("CAPSEW-4834 RF_LINK_LOSS_DURING_PAYMENT")
                    viewModelScope.launch { cancelPayment() }
                    viewModelScope.sendAnalyticsEvent(AnalyticsEvent.erreur_retrait_rapide_manu)
                    uiState = PmpUIState.TPEConnectionLoss
                } else {
                    // Both flags are nullable, so comparing with true treats a missing state as
                    // not preferred or not supported, and sends the PIN analytics event.
                    if (isBioPreferred() == true && isFingerprintSupported() == true) {
                        viewModelScope.sendAnalyticsEvent(AnalyticsEvent.echec_BIO_manu)
                    } else {
                        viewModelScope.sendAnalyticsEvent(AnalyticsEvent.echec_MPIN_manu)
                    }
                    uiState = PmpUIState.PayKO
                }
                updateState(uiState)
            }

            is PmpAction.EvPINAuthOK -> {
                // A successful PIN check and a confirmed fingerprint both lead to waiting for the
                // terminal tap.
                updateState(
                    PmpUIState.WaitingTAP
                )
            }
            is PmpAction.EvFingerprintConfirmed -> {
                updateState(PmpUIState.WaitingTAP)
            }

            is PmpAction.EvBioErrorRedirectToMpin, is PmpAction.EvRedirectToMPin -> {
                // Redirects and explicit selections share selectMPin and selectBio, so their side
                // effects (cancelling, flag updates, analytics) are the same either way.
                updateState(selectMPin())
            }

            is PmpAction.EvRedirectToBio -> {
                updateState(selectBio())
            }

            is PmpAction.EvRedirectToSuccess -> {
                // true asks the interactor whether the card is ready instead of the card's own
                // isReady. A null index counts as card 0.
                if (!isCardEligible(state.value?.index ?: 0, true)) {
                    setState(ClearSelectionUpdater)
                }
                // PaymentSuccess is set even when the selection was cleared just above.
                updateState(PmpUIState.PaymentSuccess)
            }

            is PmpAction.EvPaymentTimeout -> {
                // After a timeout the payment data is reset and the user is sent back to PIN
                // entry, whatever method was in use.
                viewModelScope.sendAnalyticsEvent(AnalyticsEvent.erreur_timeout_manu)
                setState(ResetPaymentUpdater)
                updateState(PmpUIState.WaitingPIN)
            }

            is PmpAction.EvHardwareUnavailable -> {
                updateState(PmpUIState.HardwareUnavailable)
            }
            is PmpAction.EvTechnicalError -> {
                updateState(PmpUIState.TechnicalError)
            }
            is PmpAction.EvFatalError -> {
                // The failure type is stored before the state switch so the FatalError screen can
                // read it.
                setState(FatalErrorUpdater(action.failure))
                updateState(PmpUIState.FatalError)
            }
            is PmpAction.EvUnknownError -> {
                updateState(PmpUIState.UnknownError)
            }
            is PmpAction.EvCheckSchemes -> {
                // Any running fingerprint listener or tap is stopped before schemes are offered.
                // The SchemesUpdater is applied only for a card with at least two schemes;
                // otherwise nothing else changes.
                cancelHceIfNecessary()
                selectedCardInfo()?.let { selectedCardInfo ->
                    if (selectedCardInfo.schemes.size > 1) {
                        setState(SchemesUpdater(selectedCardInfo))
                    }
                }
            }

            is PmpAction.EvMobileCompromisedDebugUSB -> {
                updateState(PmpUIState.MobileCompromisedUSBDebug)
            }

            is PmpAction.EvMobileCompromisedOther -> {
                updateState(PmpUIState.MobileCompromisedOther)
            }

            is PmpAction.EvEligibilityError -> {
                // The failure pair (type and compromise reason) is kept in state for the error
                // screen, as it is for EvAssignCvmError below.
                setState(EligibilityErrorUpdater(action.failure))
                updateState(PmpUIState.EligibilityError)
            }

            is PmpAction.EvAssignCvmError -> {
                setState(AssignCvmErrorUpdater(action.failure))
                updateState(PmpUIState.AssignCvmError)
            }

            is PmpAction.EvNoCredentialsError -> {
                // Besides the state change, a consumable true event is posted to the shared
                // WalletEvents.noCredentialsEvent for observers outside this view model.
                setState(NoCredentialsUpdater)
                WalletEvents.noCredentialsEvent.postValue(ConsumableEvent(true))
                updateState(PmpUIState.NoCredentials)
            }

            is PmpAction.SelectMPin -> {
                updateState(selectMPin())
            }

            is PmpAction.SelectBio -> {
                updateState(selectBio())
            }

            is PmpAction.EvSelectScheme -> {
                // The scheme applies to the card at the current index. setPreferredScheme drops it
                // silently if the card has one scheme or does not list it.
                setPreferredScheme(selectedCardInfo(), action.scheme)
                // When a fingerprint is awaited, selectBio runs again so the active card and
                // listener are set up again. Its returned state is not used, so the UI state stays
                // WaitingFingerprint.
                if (state.value?.uiState == PmpUIState.WaitingFingerprint) {
                    logDebugInTimber("CAPSEW-6182 selectBio")
                    selectBio()
                }
            }

            is PmpAction.EvNoSchemeSelected -> {
                setState(NoSchemeUpdater)
                if (state.value?.uiState == PmpUIState.WaitingFingerprint) {
                    logDebugInTimber("CAPSEW-6182 selectBio")
                    selectBio()
                }
            }


            is PmpAction.EvPINFilled -> {
                // The flag is cleared before the payment starts. handleFailure and
                // EvSetActiveCardError set it back to true on failure.
                setToggleLastFlag(false)
                logDebugInTimber("startContactlessPayment() called", "PmpCoordinatorViewModel")
                // startContactlessPayment runs in its own coroutine, so this branch returns before
                // the PIN is checked. The result comes back later as further actions.
                viewModelScope.launch { startContactlessPayment(action.pin) }
            }

            is PmpAction.Cancel -> {
                // The HCE cancellation reads the current UI state, so it must run before the state
                // becomes PmpCanceled.
                cancelHceIfNecessary()
                updateState(PmpUIState.PmpCanceled)
            }

            is PmpAction.Retry -> {
                // Retry restarts the payment with a null argument, as ChangeCurrentCard does.
                startPayment(null)
            }

            is PmpAction.EvPINAuthError -> handleFailure(action.failure)

            is PmpAction.EvGetCardListError -> handleFailure(action.failure)

            is PmpAction.EvSetActiveCardError -> {
                // Only two failure types change anything beyond the flag. Every other type leaves
                // the state as it is.
                setToggleLastFlag(true)
                when (action.failure) {
                    Failure.Type.NO_CARD_AVAILABLE -> {
                        setState(ClearCardErrorUpdater)
                    }
                    Failure.Type.HARDWARE_UNAVAILBLE -> {
                        dispatch(PmpAction.EvHardwareUnavailable)
                    }
                    else -> {
                    }
                }
            }

            is PmpAction.EvQuit -> {
                updateState(quit())
            }

            is PmpAction.EvBackPressed -> {
                // Back navigation depends on the screen. From fingerprint it cancels. From PIN it
                // returns to fingerprint when supported, else it cancels. From tap it cancels the
                // tap and goes back to the method in use. Other states ignore back.
                when (state.value?.uiState) {

                    is PmpUIState.WaitingFingerprint -> {
                        dispatch(PmpAction.Cancel)
                    }

                    is PmpUIState.WaitingPIN -> {
                        if (state.value?.fingerprintSupported == true) {
                            dispatch(PmpAction.EvRedirectToBio)
                        } else {
                            dispatch(PmpAction.Cancel)
                        }
                    }

                    is PmpUIState.WaitingTAP -> {
                        cancelHceIfNecessary()
                        // Both flags must be true to return to fingerprint. Any null or false
                        // value sends the user to PIN entry.
                        if (state.value?.fingerprintSupported == true && state.value?.bioPreferred == true) {
                            dispatch(PmpAction.EvRedirectToBio)
                        } else {
                            dispatch(PmpAction.EvRedirectToMPin)
                        }
                    }

                    else -> {
                    }
                }
            }

            is PmpAction.ChangeCurrentCard -> {
                // The order matters. The running operation is cancelled and the old card's info is
                // captured while the old index is still in state. Only then does the index change.
                val position = action.position
                cancelHceIfNecessary()
                val selectedCard = selectedCardInfo()
                setState(SelectedIndexUpdater(position))

                // The new card's own isReady is used here. An ineligible card is selected but no
                // payment starts.
                if (isCardEligible(position, false)) {
                    startPayment(null)
                }

                logDebugInTimber("4524 - reset old", "PmpCoordinatorViewModel")

                // reset the scheme chosen for the previous card
                state.value?.pendingScheme?.apply {
                    setPreferredScheme(selectedCard, CardScheme.NONE)
                }
            }
        }
    }

    /**
     * Returns InitPmp whatever the card list load gives. A failure only dispatches
     * EvGetCardListError from inside getCardList.
     */
    private suspend fun initialize(
        favoriteCard: EligibleCard?,
        paymentErrorState: FingerprintError?
    ): PmpUIState {
        // Stored before the card list loads, so it is available to quit even if loading fails.
        this.favoriteCard = favoriteCard
        getCardList()
        // remember that the last payment was started manually
        EWalletApplication.getApplication().getSharedPreferences("ewallet-shared-preferences", Context.MODE_PRIVATE)
            .edit {
                putString("lastPMP", "MANUAL")
            }

        return PmpUIState.InitPmp
    }

    /**
     * The favorite card is restored before the running operation is cancelled, and a pending
     * scheme on the selected card is then reset to NONE.
     */
    private suspend fun quit(): PmpUIState {
        logDebugInTimber("CAPSEW-6282 lorsqu'on quitte brusquement, il faut annuler le listener en cours")
        // restoreFavoriteCard calls findHceCard, so quitting before a successful card list load
        // throws.
        restoreFavoriteCard()
        cancelHceIfNecessary()

        // check scheme
        state.value?.pendingScheme?.let {
            setPreferredScheme(selectedCardInfo(), CardScheme.NONE)
        }

        return PmpUIState.PmpStopped
    }

    /**
     * Order: fingerprint mode is flagged first, then the selected card is made active, then the
     * listener starts. If the listener started first, it would run on the previously active card.
     */
    private suspend fun selectBio(): PmpUIState {
        logDebugInTimber("will call startFingerprintPayment()", "PmpCoordinatorViewModel")
        setState(ToggleFirstFlagUpdater(true))
        selectedCardInfo()?.let {
            logDebugInTimber("will set the default card, card is ${it.alias}", "PmpCoordinatorViewModel")
            // A failure here is not returned. setActiveCard dispatches EvSetActiveCardError, and
            // this method still returns WaitingFingerprint.
            setActiveCard(it.alias)
        }
        startFingerprintListener()
        viewModelScope.sendAnalyticsEvent(AnalyticsEvent.bascule_BIO_manu)
        return PmpUIState.WaitingFingerprint
    }

    /**
     * Picks the card to reactivate on quit. With a favorite card it is the card flagged selected.
     * Without one it is nothing when index is 0, else card 0. For example, no favorite and index 2
     * reactivates card 0.
     */
    private suspend fun restoreFavoriteCard() {
        val cardToSelect =
            if (this.favoriteCard != null) {
                state.value?.cards?.find { it.selected }
            } else if (state.value?.index == 0) {
                null
            } else {
                // restore default
                state.value?.cards?.get(0)
            }

        // Unavailable cards and a missing choice are skipped without calling setActiveCard.
        cardToSelect?.takeUnless { it.isUnavailable() }?.let {
            setActiveCard(findHceCard(it).alias)
        }
    }

    /**
     * Success needs no handling. Failure is turned into an action, so callers cannot see the
     * outcome.
     */
    private suspend fun setActiveCard(alias: String) {
        val result = pmpCardStateInteractor.setActiveCard(alias)
        if (result is FingerprintResult.Failed) {
            val failure = result.error
            logDebugInTimber("setActiveCard failed with $failure", "PmpCoordinatorViewModel")
            dispatch(PmpAction.EvSetActiveCardError(failure.type))
        }
    }

    /**
     * The listener receives this view model and the delay, which defaults to 0.
     */
    private fun startFingerprintListener(delay: Int = 0) {
        pmpFingerprintInteractor.startListening(FingerprintListener(this, delay))
    }

    /**
     * When PIN is already awaited, this returns WaitingPIN without cancelling, flag changes or
     * analytics, so updateState then does nothing.
     */
    private fun selectMPin(): PmpUIState {
        // do nothing if we are already waiting for a PIN
        return if (state.value?.uiState == PmpUIState.WaitingPIN) {
            PmpUIState.WaitingPIN
        } else {
            // Any fingerprint listener or tap is stopped before switching to PIN, and the first
            // flag is set to false, the opposite of selectBio.
            cancelHceIfNecessary()
            setState(ToggleFirstFlagUpdater(false))
            viewModelScope.sendAnalyticsEvent(AnalyticsEvent.bascule_MPIN_manu)
            return PmpUIState.WaitingPIN
        }
    }

    /**
     * Null when no state exists yet. Callers compare the result with true.
     */
    fun isBioPreferred(): Boolean? = state.value?.bioPreferred

    private fun setFingerprintSupported(fingerprintSupported: Boolean) {
        logDebugInTimber("CAPSEW-6273 setFingerprintSupported with $fingerprintSupported", "PmpCoordinatorViewModel")
        setState(FingerprintSupportedUpdater(fingerprintSupported))
    }

    /**
     * Any CVM type other than FINGERPRINT counts as unsupported and leads to PIN. The supported
     * flag is stored before dispatching, so the redirect handlers read the new value.
     */
    override fun onCvmTypeReceived(cvmType: CvmType) {
        logDebugInTimber("cvmType is $cvmType", "PmpCoordinatorViewModel")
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

    /**
     * Null when no state exists, like isBioPreferred.
     */
    override fun isFingerprintSupported(): Boolean? = state.value?.fingerprintSupported

    /**
     * The state change comes first and the interactor persists it in a launched coroutine. The
     * result of that call is only logged, so state and stored scheme can differ if the call fails.
     */
    private fun setPreferredScheme(selectedCardInfo: CardInfo?, scheme: CardScheme) {
        // a scheme can only be chosen when the card supports more than one
        if (selectedCardInfo == null || !(selectedCardInfo.schemes.size > 1)) {
            // Single-scheme cards and a missing card return here with no state change and no
            // interactor call.
            return
        }
        // scheme must be supported by card
        if (scheme == CardScheme.NONE || selectedCardInfo.schemes.contains(scheme.name)) {
            // NONE is always accepted and applies ResetStateUpdater. Any other scheme must match
            // an entry of the card's schemes by name. A scheme the card does not list does
            // nothing.
            if (scheme == CardScheme.NONE) {
                setState(ResetStateUpdater)
            } else {
                setState(SelectedCardUpdater(scheme))
            }
            logDebugInTimber("CAPSEW-4524 setPreferredScheme")
            viewModelScope.launch(p0.c) {
                val response = pmpCardStateInteractor.setPreferredScheme(
                    selectedCardInfo.cardId,
                    scheme
                )
                logDebugInTimber("CAPSEW-4524 scheme set to $scheme with success = $response on ${selectedCardInfo.cardId}")
            }
        }
    }

    /**
     * Wraps the updater so success (false) and failure (true) paths set the flag in one way.
     */
    private fun setToggleLastFlag(toggleFlag: Boolean) {
        setState(ToggleLastFlagUpdater(toggleFlag))
    }

    /**
     * A null target or one equal to the current state is ignored. Otherwise the state is set and
     * the change is logged, for example WaitingTAP -> PayOK.
     */
    private fun updateState(uiState: PmpUIState?) {
        val previousUiState = state.value?.uiState
        if (previousUiState != uiState && uiState != null) {
            setState(
                UIStateUpdater(uiState)
            )
            val msg =
                "PMP_STATE changed: ${previousUiState?.let { it::class.simpleName }} -> ${uiState::class.simpleName}"

            logDebugInTimber(msg)
            PaymentLogger.log(EWalletSDK.EventCode.PMPM, msg)
        }
    }

    /**
     * Maps a failure type to a follow-up action or updater, after setting the last flag to true.
     * NO_CARD_AVAILABLE only updates state and dispatches nothing.
     */
    private fun handleFailure(failure: Failure.Type) {
        setToggleLastFlag(true)
        when (failure) {
            Failure.Type.NO_CREDENTIAL -> dispatch(PmpAction.EvNoCredentialsError)
            Failure.Type.NO_CARD_AVAILABLE -> setState(NoCardAvailableUpdater)
            // For this type no action or updater follows; only the flag above changes.
            Failure.Type.MOBILE_COMPROMISED -> {}
            Failure.Type.PAYMENT_TIMEOUT -> {
                dispatch(PmpAction.EvPaymentTimeout)
            }
            else -> {
                dispatch(PmpAction.EvFatalError(failure))
            }
        }
    }

    /**
     * Only WaitingFingerprint and WaitingTAP have something to cancel. In any other state, or with
     * no state, this only logs.
     */
    private fun cancelHceIfNecessary() {
        logDebugInTimber("CAPSEW-6282 cancelHceIfNecessary")
        // The two checks are exclusive, since there is one UI state. The tap cancellation runs in
        // a coroutine that callers do not wait for.
        state.value?.let {
            if (it.uiState == PmpUIState.WaitingFingerprint) {
                logDebugInTimber("CAPSEW-6282 cancelFingerprintCVMListener")
                cancelFingerprintPayment()
            }
            if (it.uiState == PmpUIState.WaitingTAP) {
                logDebugInTimber("CAPSEW-6282 cancelPayment")
                viewModelScope.launch { cancelPayment() }
            }
        }
    }

    /**
     * let is called on a nullable value, so the body runs even when no state exists; it logs null
     * for the flag.
     */
    private fun cancelFingerprintPayment() {
        state.value.let {
            logDebugInTimber(
                "CAPSEW-6273 cancelFingerprintPayment with fingerSupported=${it?.fingerprintSupported}",
                "PmpCoordinatorViewModel"
            )
            // The cancel callback only logs the result. Success or failure of the cancellation
            // does not change state.
            pmpFingerprintInteractor.cancelListening { result ->
                if (result is FingerprintResult.Failed) {
                    logDebugInTimber("paymentErrorState: ${result.error}", "PmpCoordinatorViewModel")
                } else if (result is FingerprintResult.Succeeded) {
                    logDebugInTimber("cancelFingerprintPayment with success", "PmpCoordinatorViewModel")
                }
            }
            // ClearStateUpdater is applied right after the cancel request, without reading the
            // callback's result.
            setState(ClearStateUpdater)
        }
    }

    /**
     * stateUpdater picks the readiness check: true asks the interactor by cardId, false uses the
     * CardInfo's own isReady. Both also require the eligible card to pass isEligible.
     */
    private fun isCardEligible(index: Int, stateUpdater: Boolean): Boolean {
        // A missing state or card list gives false. An index past the end of a non-null list
        // throws from List.get.
        val card = state.value?.cards?.get(index) ?: return false
        val hceCard = findHceCard(card)
        // Both paths need a CardInfo whose alias matches the card id. Otherwise findHceCard throws
        // before readiness is checked.
        return if (stateUpdater) {
            card.isEligible() && pmpCardStateInteractor.isCardReady(hceCard.cardId)
        } else {
            card.isEligible() && hceCard.isReady()
        }
    }

    /**
     * Uses the card at the current index, or index 0 if the index is null, and maps it to its
     * CardInfo. It is null only when state or the card list is missing.
     */
    private fun selectedCardInfo(): CardInfo? =
        state.value?.cards?.get(state.value?.index ?: 0)?.let { findHceCard(it) }

    /**
     * Matches on alias equal to the eligible card's id. The !! throws NullPointerException when no
     * loaded CardInfo matches, so every card in state must have an HCE counterpart.
     */
    private fun findHceCard(card: EligibleCard): CardInfo {
        return cardsInfoHCE.find {
            card.details.id == it.alias
        }!!
    }

    /**
     * Runs once per EvInitialize. Success replaces cardsInfoHCE and matches the cards. Failure
     * dispatches EvGetCardListError, whose failure goes through handleFailure.
     */
    private suspend fun getCardList() {
        logDebugInTimber("CAPSEW-6267 getCardList -> getHceCards", "PmpCoordinatorViewModel")
        when (val result = pmpCardStateInteractor.getHceCards()) {
            is FingerprintResult.Succeeded -> {
                // Assigned before matching, because matching and every later findHceCard read this
                // field.
                cardsInfoHCE = result.value
                matchCardFromHceToEligibleCard(cardsInfoHCE)
            }
            is FingerprintResult.Failed -> {
                val failure = result.error
                dispatch(PmpAction.EvGetCardListError(failure.type))
            }
        }
    }

    /**
     * The no-eligible-card updater is applied first, synchronously. The matching still runs
     * afterwards in a launched coroutine, even when no card is eligible.
     */
    private fun matchCardFromHceToEligibleCard(cardsInfoHCE: List<CardInfo>) {
        logDebugInTimber("matchCardFromHceToEligibleCard() called", "PmpCoordinatorViewModel")
        if (!pmpCardStateInteractor.hasEligibleCard(cardsInfoHCE))
            setState(NoEligibleCardUpdater)

        viewModelScope.launch {
            matchCardsToEligible(cardsInfoHCE)
        }
    }
}
