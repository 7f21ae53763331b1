/*
 * Runs an automatic payment screen as a state machine. Each action passes through handleAction,
 * which logs it with the current state and usually ends in updateState; that method writes a new
 * PmpAutoUIState into the shared viewState through dispatch and logs the change. Many branches
 * send follow-up actions through sendAction, so one event can chain into another; for example, a
 * back press in WaitingPIN with biometrics available becomes EvRedirectToBio and then
 * WaitingFingerprint. The view state also carries authMode, bioAvailable and bioRequested, which
 * choose redirects and analytics events. A 90-second job from startTimeout moves the screen to
 * RedirectedToManual unless an action cancels it first.
 */
package fr.fensavo.macarte.presentation.pmp.viewmodels

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.generic.broadcast.EventCause
import com.cysafen.cbp.wallet.common.model.CvmType
import common.util.extensions.isEligible
import common.util.extensions.logDebug
import common.util.extensions.logTagged
import common.util.extensions.runAfterDelay
import shared.android.extensions.trackEvent
import fr.fensavo.macarte.EWalletApplication
import gca.caps.ewallet.sdk.EWalletSDK
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import fr.fensavo.macarte.analytics.AnalyticsEvent
import wallet.app.main.domain.model.HceAuthenticationRequest
import wallet.app.main.domain.repository.CardsRepository
import wallet.app.main.domain.result.FingerprintResult
import wallet.app.main.presentation.PmpAction
import wallet.app.main.presentation.pmp.interactor.HcePaymentInteractor
import wallet.app.main.presentation.pmp.interactor.PmpCardStateInteractor
import wallet.app.main.presentation.pmp.interactor.PmpErrorInteractor
import wallet.app.main.presentation.pmp.interactor.PmpFingerprintInteractor
import wallet.app.main.presentation.pmp.viewmodel.FingerprintPaymentCallback
import wallet.app.main.presentation.pmp.viewmodel.PmpAutoState
import wallet.app.main.presentation.pmp.viewmodel.PmpBaseViewModel
import wallet.app.main.security.model.CompromiseReason
import wallet.app.main.tracking.logger.PaymentLogger

/**
 * Handles the screen's actions on top of PmpBaseViewModel, which receives the payment and error
 * interactors. The cards repository supplies the card list for the empty-list and eligibility
 * checks. The card-state interactor supplies the active card id and decides whether a card status
 * is usable. The fingerprint interactor starts and stops fingerprint listening.
 */
class PmpAutoViewModel constructor(
    initialState: PmpAutoState,
    val welritecCardsRepository: CardsRepository,
    val pmpCardStateInteractor: PmpCardStateInteractor,
    val pmpFingerprintInteractor: PmpFingerprintInteractor,
    hcePaymentInteractor: HcePaymentInteractor,
    pmpErrorInteractor: PmpErrorInteractor,
) : PmpBaseViewModel(
    initialState,
    hcePaymentInteractor,
    pmpErrorInteractor
) {
    /**
     * Holds the pending auto-timeout. It is null until startTimeout first runs and is replaced on
     * every call. PIN entry, Cancel, PAY_OK, fingerprint confirmation, EvRedirectToSuccess and
     * EvQuit cancel it, so none of those paths can later fall into RedirectedToManual.
     */
    private var timeoutJob: Job? = null

    /**
     * The cast requires a PmpAutoAction; any other PmpAction makes it throw ClassCastException
     * before anything is logged. Every later `when` reads viewState.value at the moment the branch
     * runs, so a dispatch earlier in the same branch is already visible to it.
     */
    override suspend fun handleAction(action: PmpAction) {
        action as PmpAutoAction
        // With no view state yet, the log is skipped but the action is still handled below.
        viewState.value?.let {
            val message = "PMP_ACTION received: ${action::class.simpleName} in currentState: ${it.state::class.simpleName}"
            logDebug(message)
            PaymentLogger.logEvent(EWalletSDK.EventCode.PMPA, message)
        }
        when (action) {
            is PmpAutoAction.EvPINFilled -> {
                // The timeout stops before the PIN check starts, so a slow check cannot be cut off
                // by the redirect to manual mode. The check runs in a coroutine, so this branch
                // does not wait for its outcome.
                timeoutJob?.cancel()
                viewModelScope.launch {
                    hcePaymentInteractor.authenticateWithPin(action.pin)
                }
            }
            is PmpAutoAction.Cancel -> {
                timeoutJob?.cancel()
                // Must come before updateState. cancelPendingPayment decides what to stop from the
                // current state (WaitingFingerprint or WaitingTAP), and after the switch to
                // PmpCanceled it would stop nothing.
                cancelPendingPayment()
                updateState(PmpAutoUIState.PmpCanceled)
            }
            is PmpAutoAction.SelectMPin -> {
                updateState(startMpinPayment())
            }
            is PmpAutoAction.SelectBio -> {
                updateState(startFingerprintPayment())
            }
            is PmpAutoAction.Retry -> {
                // Restarts the 90-second window with no callback; startTimeout cancels any job
                // that is still pending.
                startTimeout(null)
            }
            is PmpAutoAction.EvBackPressed -> {
                // The back press depends on the current state. From WaitingFingerprint it cancels.
                // From WaitingPIN it goes to biometrics if they are available, otherwise it
                // cancels. From WaitingTAP it goes back to the method used before. Every other
                // state ignores the press. A null bioAvailable counts as unavailable.
                val currentState = viewState.value?.state
                when (currentState) {
                    is PmpAutoUIState.WaitingFingerprint -> {
                        sendAction(PmpAutoAction.Cancel)
                    }
                    is PmpAutoUIState.WaitingPIN -> {
                        when (viewState.value?.bioAvailable) {
                            true -> {
                                sendAction(PmpAutoAction.EvRedirectToBio)
                            }
                            else -> {
                                sendAction(PmpAutoAction.Cancel)
                            }
                        }
                    }
                    is PmpAutoUIState.WaitingTAP -> {
                        // The state is still WaitingTAP here, so this call reaches
                        // hcePaymentInteractor.cancelPayment before the redirect. Biometrics are
                        // offered again only when they are both available and previously
                        // requested; every other combination goes to MPin.
                        cancelPendingPayment()
                        when (viewState.value?.bioAvailable) {
                            true -> {
                                when (viewState.value?.bioRequested) {
                                    true -> {
                                        sendAction(PmpAutoAction.EvRedirectToBio)
                                    }
                                    else -> {
                                        sendAction(PmpAutoAction.EvRedirectToMPin)
                                    }
                                }
                            }
                            else -> {
                                sendAction(PmpAutoAction.EvRedirectToMPin)
                            }
                        }
                    }
                }
            }
            is PmpAutoAction.EvHceInitialized -> {
                // Only the Started state reacts. The remaining-token check is queued as a
                // coroutine and the state moves to Initialized. From any later state the event is
                // ignored.
                when (viewState.value?.state) {
                    PmpAutoUIState.Started -> {
                        viewModelScope.launch {
                            sendAction(PmpAutoAction.EvCheckRemainingToken)
                        }
                        updateState(PmpAutoUIState.Initialized)
                    }
                }
            }
            is PmpAutoAction.EvPayOkReceived -> {
                timeoutJob?.cancel()
                // The amount is stored before the state is chosen, so any success screen can read
                // it. WaitingTAP leads to PayOK. WaitingFingerprint first stops the fingerprint
                // listener and then leads to PaymentSuccess. Every other state goes straight to
                // PaymentSuccess.
                dispatch { it.copy(amount = action.amount) }
                when (viewState.value?.state) {
                    PmpAutoUIState.WaitingTAP -> {
                        updateState(PmpAutoUIState.PayOK)
                    }
                    PmpAutoUIState.WaitingFingerprint -> {
                        cancelFingerprintListener()
                        updateState(PmpAutoUIState.PaymentSuccess)
                    }
                    else -> updateState(PmpAutoUIState.PaymentSuccess)
                }
            }
            is PmpAutoAction.EvPayKoReceived -> {
                // A KO before any authentication step (Initialized or Started) writes "AUTO_LVP"
                // under "lastPMP" in private shared preferences. It also sets authMode to LVP, so
                // the analytics calls below pick their `_s_auth` variants.
                when (viewState.value?.state) {
                    PmpAutoUIState.Initialized, PmpAutoUIState.Started -> {
                        val pref: SharedPreferences = EWalletApplication.getApplication()
                            .getSharedPreferences("ewallet-shared-preferences", Context.MODE_PRIVATE)
                        val value: Any = "AUTO_LVP"
                        // The value is a String, so the putString branch is the one that runs.
                        when (value) {
                            is Boolean -> {
                                pref.edit().putBoolean("lastPMP", value).apply()
                            }
                            else -> {
                                pref.edit().putString("lastPMP", value.toString()).apply()
                            }
                        }
                        dispatch { it.copy(authMode = AuthMode.LVP) }
                    }
                }
                // The dispatch above changes only authMode, so the state read here is the same
                // one. A listener still waiting for a fingerprint is stopped before the cause is
                // handled.
                when (viewState.value?.state) {
                    PmpAutoUIState.WaitingFingerprint -> {
                        cancelFingerprintListener()
                    }
                }
                logDebug("PMP_ PAY_KO cause=${action.eventCause.name}")
                when (action.eventCause) {
                    // The repository is read inside a coroutine. With no cards at all the result
                    // is NoActiveCardError; when cards exist but none is active, the user is sent
                    // to pick one.
                    EventCause.NO_ACTIVATED_CARD_FOUND -> {
                        viewModelScope.launch {
                            if (welritecCardsRepository.getCards().isEmpty()) {
                                sendAction(PmpAutoAction.EvNoActiveCardError)
                            } else {
                                sendAction(PmpAutoAction.EvRedirectToSelectActiveCard)
                            }
                        }
                    }
                    // This check only reports an error when the active card is missing or
                    // ineligible. Otherwise the state stays as it was.
                    EventCause.NO_CREDENTIAL -> {
                        viewModelScope.launch {
                            sendAction(PmpAutoAction.EvCheckRemainingToken)
                        }
                    }
                    // A lost link stops the payment before the state moves to TPEConnectionLoss.
                    EventCause.RF_LINK_LOSS_DURING_PAYMENT -> {
                        hcePaymentInteractor.cancelPayment()
                        when (viewState.value?.authMode) {
                            AuthMode.LVP ->
                                viewModelScope.trackEvent(AnalyticsEvent.erreur_retrait_rapide_s_auth)
                            else ->
                                viewModelScope.trackEvent(AnalyticsEvent.erreur_retrait_rapide_auth)
                        }
                        updateState(PmpAutoUIState.TPEConnectionLoss)
                    }
                    else -> {
                        // Pairs compare by equality, so only exact `true to true` counts as a
                        // biometric failure. For example, bioRequested = true with bioAvailable =
                        // null counts as an MPIN failure.
                        when (isBioRequested() to isBioAvailable()) {
                            true to true -> {
                                when (viewState.value?.authMode) {
                                    AuthMode.LVP ->
                                        viewModelScope.trackEvent(AnalyticsEvent.echec_BIO_s_auth)
                                    else ->
                                        viewModelScope.trackEvent(AnalyticsEvent.echec_BIO_auth)
                                }
                            }
                            else -> {
                                when (viewState.value?.authMode) {
                                    AuthMode.LVP ->
                                        viewModelScope.trackEvent(AnalyticsEvent.echec_MPIN_s_auth)
                                    else ->
                                        viewModelScope.trackEvent(AnalyticsEvent.echec_MPIN_auth)
                                }
                            }
                        }
                        updateState(PmpAutoUIState.PayKO)
                    }
                }
            }
            is PmpAutoAction.EvAuthRequiredReceived -> {
                // Mirrors this class's onAuthRequired. In Initialized or Started it stores
                // "AUTO_WITH_AUTH" and sets authMode to WithAuth. In every other state it only
                // copies the event context.
                dispatch {
                    when (it.state) {
                        in listOf(PmpAutoUIState.Initialized, PmpAutoUIState.Started) -> {
                            val pref: SharedPreferences = EWalletApplication.getApplication()
                                .getSharedPreferences("ewallet-shared-preferences", Context.MODE_PRIVATE)
                            val value: Any = "AUTO_WITH_AUTH"
                            when (value) {
                                is Boolean -> {
                                    pref.edit().putBoolean("lastPMP", value).apply()
                                }
                                else -> {
                                    pref.edit().putString("lastPMP", value.toString()).apply()
                                }
                            }
                            it.copy(
                                authMode = AuthMode.WithAuth,
                                eventContext = action.hceAuthenticationRequired.eventContext
                            )
                        }
                        else -> {
                            it.copy(
                                eventContext = action.hceAuthenticationRequired.eventContext
                            )
                        }
                    }
                }
                // Calls the base version directly, so the dispatch and preference write above are
                // not repeated by this class's override.
                super.onAuthRequired(action.hceAuthenticationRequired)
            }
            is PmpAutoAction.EvRedirectToMPin -> {
                updateState(startMpinPayment())
            }
            is PmpAutoAction.EvRedirectToBio -> {
                updateState(startFingerprintPayment())
            }
            is PmpAutoAction.EvPINAuthOK -> {
                updateState(PmpAutoUIState.WaitingTAP)
            }
            is PmpAutoAction.EvPINAuthError -> {
                // PAYMENT_TIMEOUT becomes EvPaymentTimeout. Failure types other than it and
                // MOBILE_COMPROMISED become EvFatalError, carrying the same type.
                when (action.failure) {
                    Failure.Type.PAYMENT_TIMEOUT -> {
                        sendAction(PmpAutoAction.EvPaymentTimeout)
                    }
                    Failure.Type.MOBILE_COMPROMISED -> {
                    }
                    else -> {
                        sendAction(PmpAutoAction.EvFatalError(action.failure))
                    }
                }
            }
            is PmpAutoAction.EvBioErrorRedirectToMpin -> {
                updateState(startMpinPayment())
            }
            is PmpAutoAction.EvFingerprintConfirmed -> {
                timeoutJob?.cancel()
                updateState(PmpAutoUIState.WaitingTAP)
            }
            is PmpAutoAction.EvRedirectToSuccess -> {
                timeoutJob?.cancel()
                when (viewState.value?.authMode) {
                    AuthMode.LVP ->
                        viewModelScope.trackEvent(AnalyticsEvent.paiement_effectue_s_auth)
                    else ->
                        viewModelScope.trackEvent(AnalyticsEvent.paiement_effectue_auth)
                }
                updateState(PmpAutoUIState.PaymentSuccess)
            }
            is PmpAutoAction.EvPaymentTimeout -> {
                // The flag is set before the state goes back to WaitingPIN. This path skips
                // startMpinPayment, so no pending payment is cancelled and bioRequested keeps its
                // value.
                dispatch { it.copy(paymentTimedOut = true) }
                when (viewState.value?.authMode) {
                    AuthMode.LVP ->
                        viewModelScope.trackEvent(AnalyticsEvent.erreur_timeout_s_auth)
                    else ->
                        viewModelScope.trackEvent(AnalyticsEvent.erreur_timeout_auth)
                }
                updateState(PmpAutoUIState.WaitingPIN)
            }
            is PmpAutoAction.EvFinished -> {
                updateState(PmpAutoUIState.Finished)
            }
            is PmpAutoAction.EvQuit -> {
                timeoutJob?.cancel()
                cancelPendingPayment()
                updateState(PmpAutoUIState.PmpStopped)
            }
            is PmpAutoAction.EvTechnicalError -> {
                updateState(PmpAutoUIState.TechnicalError)
            }
            is PmpAutoAction.EvHardwareUnavailable -> {
                updateState(PmpAutoUIState.HardwareUnavailable)
            }
            is PmpAutoAction.EvFatalError -> {
                // The failure is stored first, so the view state already holds it when the state
                // turns to FatalError.
                dispatch { it.copy(failure = action.failure) }
                updateState(PmpAutoUIState.FatalError)
            }
            is PmpAutoAction.EvUnknownError -> {
                updateState(PmpAutoUIState.UnknownError)
            }
            is PmpAutoAction.EvMobileCompromisedUSBDebug -> {
                updateState(PmpAutoUIState.MobileCompromisedUSBDebug)
            }
            is PmpAutoAction.EvMobileCompromisedOther -> {
                updateState(PmpAutoUIState.MobileCompromisedOther)
            }
            is PmpAutoAction.EvEligibilityError -> {
                // Stores the failure pair before switching state, like the other error branches
                // that carry data.
                dispatch { it.copy(eligibilityFailure = action.failure) }
                updateState(PmpAutoUIState.EligibilityError)
            }
            is PmpAutoAction.EvAssignCvmError -> {
                dispatch { it.copy(assignCvmFailure = action.failure) }
                updateState(PmpAutoUIState.AssignCvmError)
            }
            is PmpAutoAction.EvAutoTimeout -> {
                // Sent by the job that startTimeout schedules.
                updateState(PmpAutoUIState.RedirectedToManual)
            }
            is PmpAutoAction.EvRedirectToSelectActiveCard -> {
                when (viewState.value?.authMode) {
                    AuthMode.LVP ->
                        viewModelScope.trackEvent(AnalyticsEvent.erreur_carte_s_auth)
                    else ->
                        viewModelScope.trackEvent(AnalyticsEvent.erreur_carte_auth)
                }
                updateState(PmpAutoUIState.SelectActiveCard)
            }
            is PmpAutoAction.EvCheckRemainingToken -> {
                // A null active card id or a card that fails checkCardEligibility leads to
                // NoCredentialError. An eligible card produces no action.
                viewModelScope.launch {
                    val activeCardId = pmpCardStateInteractor.getActiveCardId()
                    if (activeCardId == null || !checkCardEligibility(activeCardId)) {
                        sendAction(PmpAutoAction.EvNoCredentialError)
                    }
                }
            }
            is PmpAutoAction.EvNoActiveCardError -> {
                when (viewState.value?.authMode) {
                    AuthMode.LVP ->
                        viewModelScope.trackEvent(AnalyticsEvent.erreur_aucune_carte_s_auth)
                    else ->
                        viewModelScope.trackEvent(AnalyticsEvent.erreur_aucune_carte_auth)
                }
                updateState(PmpAutoUIState.NoActiveCardError)
            }
            is PmpAutoAction.EvNoCredentialError -> {
                updateState(PmpAutoUIState.NoCredentialError)
            }
            is PmpAutoAction.EvNfcDisconnected -> {
                updateState(PmpAutoUIState.NfcDisconnected)
            }
        }
    }

    // Falls back to the manual mode when no payment happened within 90 seconds.
    override fun startTimeout(callback: ((EventCause?) -> Unit)?) {
        // Cancelling first keeps at most one timeout job alive.
        timeoutJob?.cancel()
        // 90000 ms is 90 seconds. runAfterDelay returns the Job that the cancel calls use.
        timeoutJob = runAfterDelay(90000L) {
            sendAction(PmpAutoAction.EvAutoTimeout)
        }
        // The base class receives the callback; this override only adds the redirect to manual
        // mode.
        super.startTimeout(callback)
    }

    /**
     * Sets authMode to WithAuth and records "AUTO_WITH_AUTH" only when the request arrives in
     * Initialized or Started. The request's eventContext is stored in every state. After that, the
     * base class handles the request.
     */
    override fun onAuthRequired(hceAuthenticationRequired: HceAuthenticationRequest) {
        dispatch {
            when (it.state) {
                in listOf(PmpAutoUIState.Initialized, PmpAutoUIState.Started) -> {
                    val pref: SharedPreferences = EWalletApplication.getApplication()
                        .getSharedPreferences("ewallet-shared-preferences", Context.MODE_PRIVATE)
                    val value: Any = "AUTO_WITH_AUTH"
                    when (value) {
                        is Boolean -> {
                            pref.edit().putBoolean("lastPMP", value).apply()
                        }
                        else -> {
                            pref.edit().putString("lastPMP", value.toString()).apply()
                        }
                    }
                    it.copy(
                        authMode = AuthMode.WithAuth,
                        eventContext = hceAuthenticationRequired.eventContext
                    )
                }
                else -> {
                    it.copy(
                        eventContext = hceAuthenticationRequired.eventContext
                    )
                }
            }
        }
        super.onAuthRequired(hceAuthenticationRequired)
    }

    /**
     * FINGERPRINT marks biometrics available and redirects to them; every other CvmType marks them
     * unavailable and redirects to MPin. The flag is set before the redirect, so later back
     * presses and KO analytics see the chosen method.
     */
    override fun onCvmTypeSelected(cvmType: CvmType) {
        logTagged("cvmType is $cvmType", TAG)
        when (cvmType) {
            CvmType.FINGERPRINT -> {
                setBioAvailable(true)
                sendAction(PmpAutoAction.EvRedirectToBio)
            }
            else -> {
                setBioAvailable(false)
                sendAction(PmpAutoAction.EvRedirectToMPin)
            }
        }
    }

    /**
     * Null when there is no view state. The callers compare with true, so null behaves like false.
     */
    override fun isBioAvailable(): Boolean? =
            viewState.value?.bioAvailable

    /**
     * fingerprintCancelled is set only when cancellation succeeds; an error is only logged and
     * leaves the flag unchanged.
     */
    fun cancelFingerprintListener() {
        pmpFingerprintInteractor.cancelListening { result ->
            when (result) {
                is FingerprintResult.Error -> {
                    logTagged("failed to cancelFingerprintCVMListener", TAG)
                }
                is FingerprintResult.Success -> {
                    logTagged("successful to cancelFingerprintCVMListener", TAG)
                    dispatch { it.copy(fingerprintCancelled = true) }
                }
            }
        }
    }

    /**
     * Acts only in WaitingFingerprint, where it stops the listener, or in WaitingTAP, where it
     * cancels the payment. Every other state, and a null view state, does nothing. Callers
     * therefore run it before changing state.
     */
    fun cancelPendingPayment() {
        logDebug("CAPSEW-6282 cancelHceIfNecessary")
        viewState.value?.also { state ->
            when (state.state) {
                PmpAutoUIState.WaitingFingerprint -> {
                    logDebug("CAPSEW-6282 cancelFingerprintCVMListener")
                    cancelFingerprintListener()
                }
            }
            when (state.state) {
                PmpAutoUIState.WaitingTAP -> {
                    logDebug("CAPSEW-6282 cancelPayment")
                    hcePaymentInteractor.cancelPayment()
                }
            }
        }
    }

    /**
     * Marks biometrics as requested, starts listening with a retry count of 0 and tracks the
     * switch. It returns WaitingFingerprint for the caller to apply. These side effects happen
     * even when updateState later ignores the returned state because it equals the current one.
     */
    fun startFingerprintPayment(): PmpAutoUIState {
        logTagged("will call startFingerprintPayment()", TAG)
        dispatch { it.copy(bioRequested = true) }
        startFingerprintAuth()
        when (viewState.value?.authMode) {
            AuthMode.LVP ->
                viewModelScope.trackEvent(AnalyticsEvent.bascule_BIO_s_auth)
            else ->
                viewModelScope.trackEvent(AnalyticsEvent.bascule_BIO_auth)
        }
        return PmpAutoUIState.WaitingFingerprint
    }

    /**
     * Cancels first, while the old state is still current; for example, from WaitingFingerprint
     * this stops the listener. It then clears bioRequested, so a later back press from WaitingTAP
     * returns to MPin.
     */
    fun startMpinPayment(): PmpAutoUIState {
        cancelPendingPayment()
        dispatch { it.copy(bioRequested = false) }
        when (viewState.value?.authMode) {
            AuthMode.LVP ->
                viewModelScope.trackEvent(AnalyticsEvent.bascule_MPIN_s_auth)
            else ->
                viewModelScope.trackEvent(AnalyticsEvent.bascule_MPIN_auth)
        }
        return PmpAutoUIState.WaitingPIN
    }

    /**
     * Null when there is no view state; KO analytics treat that as not requested.
     */
    fun isBioRequested() = viewState.value?.bioRequested

    fun setBioAvailable(bioAvailable: Boolean) {
        dispatch { it.copy(bioAvailable = bioAvailable) }
    }

    /**
     * A null state, or one equal to the current state, is ignored: nothing is dispatched and
     * nothing is logged. Because the states are singleton objects, re-entering the same state
     * never logs a change.
     */
    fun updateState(state: PmpAutoUIState?) {
        val currentState = viewState.value?.state
        if (currentState != state && state != null) {
            dispatch { it.copy(state = state) }
            val message = "PMP_STATE changed: ${currentState?.let { it::class.simpleName }} -> ${state::class.simpleName}"
            logDebug(message)
            PaymentLogger.logEvent(EWalletSDK.EventCode.PMPA, message)
        }
    }

    /**
     * The callback receives this view model and the retry count; a first attempt uses 0.
     */
    private fun startFingerprintAuth(retryCount: Int = 0) {
        pmpFingerprintInteractor.startListening(FingerprintPaymentCallback(this, retryCount))
    }

    // True when the first card with this id is eligible and its state still allows a payment.
    suspend fun checkCardEligibility(cardId: String): Boolean {
        // If the id matches no card, or the card fails isEligible, the result is false before the
        // card state is requested.
        val card = welritecCardsRepository.getCards().firstOrNull { it.cardInfo.id == cardId }
        if (card == null || !card.isEligible()) {
            return false
        }
        // A missing card state or status also gives false; only a status that isUsable accepts
        // gives true.
        return pmpCardStateInteractor.getCardState(cardId)?.status?.let {
            pmpCardStateInteractor.isUsable(it)
        } ?: false
    }

    companion object {
        /**
         * Tag passed to logTagged by this class.
         */
        private const val TAG = "PmpAutoViewModel"
    }

    /**
     * Chooses between the `_s_auth` and `auth` analytics variants. LVP is set by a KO, and
     * WithAuth by an authentication request, only while the state is Initialized or Started.
     * Otherwise authMode keeps its earlier value.
     */
    enum class AuthMode {
        LVP, WithAuth
    }

    /**
     * Every state is a singleton object, so the equality check in updateState matches repeated
     * transitions to the same state.
     */
    sealed class PmpAutoUIState {
        object Started : PmpAutoUIState()
        object Initialized : PmpAutoUIState()
        object WaitingFingerprint : PmpAutoUIState()
        object WaitingTAP : PmpAutoUIState()
        object WaitingPIN : PmpAutoUIState()
        object PaymentSuccess : PmpAutoUIState()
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
     * Singleton actions carry no data. The data classes carry the amount, cause, request, PIN
     * bytes or failure that their branch in handleAction reads.
     */
    sealed class PmpAutoAction : PmpAction {
        object Cancel : PmpAutoAction()
        object SelectMPin : PmpAutoAction()
        object SelectBio : PmpAutoAction()
        object Retry : PmpAutoAction()
        object EvHceInitialized : PmpAutoAction()
        object EvBackPressed : PmpAutoAction()
        data class EvPayOkReceived(val amount: String) : PmpAutoAction()
        data class EvPayKoReceived(val eventCause: EventCause) : PmpAutoAction()
        data class EvAuthRequiredReceived(val hceAuthenticationRequired: HceAuthenticationRequest) : PmpAutoAction()
        object EvRedirectToMPin : PmpAutoAction()
        object EvRedirectToBio : PmpAutoAction()
        object EvPINAuthOK : PmpAutoAction()
        data class EvPINAuthError(val failure: Failure.Type) : PmpAutoAction()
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
        data class EvEligibilityError(val failure: Pair<Failure.Type, CompromiseReason>) : PmpAutoAction()
        data class EvAssignCvmError(val failure: Pair<Failure.Type, CompromiseReason>) : PmpAutoAction()
        object EvAutoTimeout : PmpAutoAction()
        object EvRedirectToSelectActiveCard : PmpAutoAction()
        object EvCheckRemainingToken : PmpAutoAction()
        object EvNoActiveCardError : PmpAutoAction()
        object EvNoCredentialError : PmpAutoAction()
        object EvNfcDisconnected : PmpAutoAction()
    }
}
