package app.payment.pmp

import androidx.lifecycle.viewModelScope
import app.common.PersistentStorage
import app.common.SingleEvent
import app.vallara.query.EligibleWelritecCardRepository
import app.monitoring.SdkEventLogger
import app.mvi.Action
import app.card.repository.HcePaymentInteractor
import app.card.repository.PmpCardStateInteractor
import app.payment.interactor.PmpCardStateInteractorImpl
import app.card.repository.PmpErrorInteractor
import app.payment.interactor.PmpFingerprintInteractor
import app.result.CardsFailure
import app.result.CardsSuccess
import fr.fensavo.macarte.analytics.AnalyticsEvent as CardVerificationEvent
import app.ui.consumeUiEvent
import app.payment2.CardScheme
import app.wallet.WalletSdk
import com.bumptech.glide.c_2
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.application.f_2
import com.cysafen.cbp.generic.broadcast.EventCause
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo
import com.cysafen.cbp.wallet.common.model.CvmType
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.isActivatable
import fr.fensavo.macarte.data.model.card.isExcludedFromActivation
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.Cancel
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.ChangeCurrentCard
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvAssignCvmError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvAuthRequiredReceived
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvBackPressed
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvBioErrorRedirectToMpin
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvCheckSchemes
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvEligibilityError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvFatalError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvFingerprintConfirmed
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvGetCardListError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvHardwareUnavailable
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvInitialize
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvMobileCompromisedDebugUSB
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvMobileCompromisedOther
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvNoCredentialsError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvNoSchemeSelected
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvPINAuthError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvPINAuthOK
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvPINFilled
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvPayKoReceived
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvPayOkReceived
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvPaymentTimeout
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvQuit
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvRedirectToBio
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvRedirectToMPin
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvRedirectToSuccess
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvSelectScheme
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvSetActiveCardError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvTechnicalError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.EvUnknownError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.Retry
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.SelectBio
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction.SelectMPin
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.AssignCvmError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.EligibilityError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.FatalError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.FirstBio
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.HardwareUnavailable
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.InitPmp
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.MobileCompromisedOther
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.MobileCompromisedUSBDebug
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.NoCredentials
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.PayKO
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.PayOK
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.PaymentSuccess
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.PmpCanceled
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.PmpStopped
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.ShowBioInvite
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.TPEConnectionLoss
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.TechnicalError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.UnknownError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.WaitingFingerprint
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.WaitingPIN
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState.WaitingTAP
import gca.caps.ewallet.sdk.EWalletSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PmpCoordinatorViewModel(
    initialState: PmpState,
    val welritecCardsRepository: EligibleWelritecCardRepository,
    private val pmpFingerprintInteractor: PmpFingerprintInteractor,
    val pmpCardStateInteractor: PmpCardStateInteractor,
    hcePaymentInteractor: HcePaymentInteractor,
    pmpErrorInteractor: PmpErrorInteractor) :
    BaseViewModel(initialState, hcePaymentInteractor, pmpErrorInteractor) {

    /**
     * Assigned only when the card list loads successfully. Until then, and after a failed load,
     * any call to findHceCard or getCurrentHceCard throws UninitializedPropertyAccessException.
     */
    lateinit var cardsInfoHCE: List<CardInfoHCE>
    private var biometricInfo: BiometricInfo? = null
    private var selectedWelritecCard: EligibleWelritecCard? = null

    override suspend fun onAction(action: Action) {
        // Only PmpAction is accepted. Any other Action throws ClassCastException.
        handlePmpAction(action as PmpAction)
    }

    suspend fun handlePmpAction(action: PmpAction) {
        val currentState = (stateFlowSource.stateFlow.value as PmpState).uiState
        val message = "PMP_ACTION received: " + action::class.simpleName +
            " in currentState: " + currentState::class.simpleName
        c_2.v(this, message)
        SdkEventLogger.logEvent(EWalletSDK.EventCode.PMPM, message, false)
        when (action) {
            is ChangeCurrentCard -> changeCurrentCard(action.position)
            is EvPINFilled -> {
                val pin = action.pin
                // Disabled before the payment starts. Only handleFailure and
                // handleSetActiveCardError turn it back on.
                setPinEntryEnabled(false)
                c_2.u(this, "startContactlessPayment() called", "PmpCoordinatorViewModel")
                viewModelScope.launch {
                    hcePaymentInteractor.startContactlessPayment(pin)
                }
            }
            is Cancel -> {
                cancelHceIfNecessary()
                updateUiState(PmpCanceled)
            }
            is SelectMPin -> updateUiState(redirectToMpin())
            is SelectBio -> updateUiState(startFingerprintPayment(action.biometricInfo))
            is Retry -> retry(null)
            is EvBackPressed -> {
                // Back from fingerprint cancels the flow. Back from PIN returns to fingerprint
                // only when it is supported. Back from the tap screen returns to the method last
                // used. Any other state ignores the press.
                val uiState = (stateFlowSource.stateFlow.value as PmpState).uiState
                if (uiState is WaitingFingerprint) {
                    dispatch(Cancel)
                } else if (uiState is WaitingPIN) {
                    // fingerprintSupported is nullable, and "== true" treats an unset value as not
                    // supported.
                    if ((stateFlowSource.stateFlow.value as PmpState).fingerprintSupported == true) {
                        dispatch(EvRedirectToBio)
                    } else {
                        dispatch(Cancel)
                    }
                } else if (uiState is WaitingTAP) {
                    // Runs while uiState is still WaitingTAP, so the running payment is cancelled
                    // before the redirect changes the state.
                    cancelHceIfNecessary()
                    if ((stateFlowSource.stateFlow.value as PmpState).fingerprintSupported == true &&
                        (stateFlowSource.stateFlow.value as PmpState).bioSelected == true) {
                        dispatch(EvRedirectToBio)
                    } else {
                        dispatch(EvRedirectToMPin)
                    }
                }
            }
            is EvCheckSchemes -> {
                cancelHceIfNecessary()
                val hceCard = getCurrentHceCard()
                // Scheme selection is offered only for cards carrying more than one scheme. The
                // proposed scheme is null when no wallet manager is available.
                if (hceCard != null && hceCard.schemes.size > 1) {
                    val groupId = hceCard.groupId
                    val preferredScheme = WalletSdk.walletManager?.getPreferredScheme(groupId)
                    setState { it.copy(proposedScheme = preferredScheme, schemeSelectionCard = hceCard) }
                }
            }
            is EvSelectScheme -> {
                setPreferredScheme(getCurrentHceCard(), action.scheme)
                selectBioIfWaitingFingerprint()
            }
            is EvNoSchemeSelected -> {
                setState { it.copy(schemeSelectionCard = null) }
                selectBioIfWaitingFingerprint()
            }
            is EvInitialize -> {
                val favoriteCard = action.favoriteCard
                action.paymentErrorState
                updateUiState(initialize(favoriteCard))
            }
            is EvPayOkReceived -> {
                val amount = action.amount
                setState { it.copy(amount = amount) }
                updateUiState(PayOK)
            }
            is EvPayKoReceived -> {
                val eventCause = action.eventCause
                c_2.u(this, "eventCause is $eventCause", "PmpCoordinatorViewModel")
                // Compared against the state before this event's update, so a pending fingerprint
                // listener is dropped before PayKO or TPEConnectionLoss replaces
                // WaitingFingerprint.
                if ((stateFlowSource.stateFlow.value as PmpState).uiState == WaitingFingerprint) {
                    c_2.v(this, "CAPSEW-6282 cancelFingerprintCVMListener")
                    cancelFingerprintPayment()
                }
                val newState = when (eventCause) {
                    // Loss of the terminal link cancels the payment and gives TPEConnectionLoss.
                    // Every other cause gives PayKO, with the tracking event chosen by whether
                    // fingerprint was both selected and supported.
                    EventCause.RF_LINK_LOSS_DURING_PAYMENT -> {
                        c_2.v(this, "CAPSEW-4834 RF_LINK_LOSS_DURING_PAYMENT")
                        viewModelScope.launch {
                            hcePaymentInteractor.cancelPayment()
                        }
                        consumeUiEvent(viewModelScope, CardVerificationEvent.erreur_retrait_rapide_manu)
                        TPEConnectionLoss
                    }
                    else -> {
                        if ((stateFlowSource.stateFlow.value as PmpState).bioSelected == true &&
                            isFingerprintSupported() == true) {
                            consumeUiEvent(viewModelScope, CardVerificationEvent.echec_BIO_manu)
                        } else {
                            consumeUiEvent(viewModelScope, CardVerificationEvent.echec_MPIN_manu)
                        }
                        PayKO
                    }
                }
                updateUiState(newState)
            }
            is EvPINAuthOK -> updateUiState(WaitingTAP)
            is EvGetCardListError -> handleFailure(action.failure)
            is EvSetActiveCardError -> handleSetActiveCardError(action.failure)
            is EvPINAuthError -> handleFailure(action.failure)
            is EvFingerprintConfirmed -> updateUiState(WaitingTAP)
            is EvBioErrorRedirectToMpin -> updateUiState(redirectToMpin())
            is EvRedirectToMPin -> updateUiState(redirectToMpin())
            is EvRedirectToBio -> updateUiState(resolveBioState())
            is EvRedirectToSuccess -> updateUiState(PaymentSuccess)
            is EvPaymentTimeout -> updateUiState(handlePaymentTimeout())
            is EvHardwareUnavailable -> updateUiState(HardwareUnavailable)
            is EvTechnicalError -> updateUiState(TechnicalError)
            is EvFatalError -> {
                val failure = action.failure
                setState { it.copy(failure = failure) }
                updateUiState(FatalError)
            }
            is EvUnknownError -> updateUiState(UnknownError)
            is EvMobileCompromisedDebugUSB -> updateUiState(MobileCompromisedUSBDebug)
            is EvMobileCompromisedOther -> updateUiState(MobileCompromisedOther)
            is EvEligibilityError -> {
                val failure = action.failure
                setState { it.copy(eligibilityError = failure) }
                updateUiState(EligibilityError)
            }
            is EvAssignCvmError -> {
                val failure = action.failure
                setState { it.copy(assignCvmError = failure) }
                updateUiState(AssignCvmError)
            }
            is EvAuthRequiredReceived -> {
                val cvmTypes = action.hceAuthenticationRequired.cvmTypes
                // Fingerprint is used whenever it is offered. Any list without FINGERPRINT,
                // including an empty one, falls back to MOBILE_PIN.
                performCvm(if (!cvmTypes.contains(CvmType.FINGERPRINT)) CvmType.MOBILE_PIN else CvmType.FINGERPRINT)
            }
            is EvQuit -> updateUiState(quit())
            is EvNoCredentialsError -> updateUiState(handleNoCredential())
            else -> {}
        }
    }

    private fun changeCurrentCard(position: Int) {
        cancelHceIfNecessary()
        // Captured before currentCardPosition changes, so the preferred-scheme reset at the end
        // applies to the card being left, not the new one.
        val previousHceCard = getCurrentHceCard()
        setState { it.copy(currentCardPosition = position) }
        // The same range rule applies here: an out-of-range position throws instead of returning
        // null.
        val card = (stateFlowSource.stateFlow.value as PmpState).welritecCards?.get(position)
        if (card != null) {
            val hceCard = findHceCard(card)
            // A reload is triggered only for a card that can be activated and whose HCE data asks
            // for one.
            if (card.isActivatable() && hceCard.requiresReload) {
                retry(null)
            }
        }
        c_2.u(this, "4524 - reset old", "PmpCoordinatorViewModel")
        if ((stateFlowSource.stateFlow.value as PmpState).preferredScheme != null) {
            setPreferredScheme(previousHceCard, CardScheme.NONE)
        }
    }

    // Restarts the fingerprint flow when a scheme choice is made while waiting for the fingerprint.
    private suspend fun selectBioIfWaitingFingerprint() {
        if ((stateFlowSource.stateFlow.value as PmpState).uiState == WaitingFingerprint) {
            c_2.v(this, "CAPSEW-6182 selectBio")
            resolveBioState()
        }
    }

    /**
     * The card passed here decides later in quit whether the favourite or the first card is
     * restored.
     */
    private suspend fun initialize(selectedCard: EligibleWelritecCard?): PmpUIState {
        selectedWelritecCard = selectedCard

        // Only the HCE list is loaded synchronously. welritecCards is set in a launched coroutine,
        // so it can still be null or stale when InitPmp is returned.
        internalLoadCardList()
        PersistentStorage.save("MANUAL", "lastPMP")

        return InitPmp
    }

    private suspend fun handleNoCredential(): PmpUIState {
        emitError(
                    ConsumableEvent(PaymentError.NO_CREDENTIAL)
        )
        WalletSdk.cardStateData.post(SingleEvent(true))
        return NoCredentials
    }

    /**
     * Returning to WaitingPIN lets the user enter the PIN again after the timeout error is shown.
     */
    private suspend fun handlePaymentTimeout(): PmpUIState {
        consumeUiEvent(viewModelScope, CardVerificationEvent.erreur_timeout_manu )
        emitError(
            ConsumableEvent(PaymentError.TIME_OUT)
        )
        return WaitingPIN
    }

    /**
     * The invite is shown until the stored "pmp_invite_bio_bottom" flag is true. Without biometric
     * info kept from an earlier SelectBio, FirstBio is shown instead of starting the fingerprint
     * check.
     */
    private suspend fun resolveBioState(): PmpUIState {
        if(!PersistentStorage.getBoolean("pmp_invite_bio_bottom")) {
            return ShowBioInvite
        }

        val currentBio = biometricInfo
        if (currentBio == null) {
            return FirstBio
        }

        return startFingerprintPayment(currentBio) ?: FirstBio

    }

    private suspend fun redirectToMpin(): PmpUIState {
        setDefaultCard()
        // An early return when already waiting for the PIN skips the cancel, the bioSelected reset
        // and the switch tracking event. Repeated redirects are therefore counted once. The
        // default card is still set again.
        if ((stateFlowSource.stateFlow.value as PmpState).uiState == WaitingPIN) {
            return WaitingPIN
        }
        // This runs before the caller stores WaitingPIN, so the fingerprint listener or payment in
        // progress is still seen and cancelled.
        cancelHceIfNecessary()
        setState { it.copy(bioSelected = false) }
        consumeUiEvent(viewModelScope, CardVerificationEvent.bascule_MPIN_manu)

        return WaitingPIN
    }

    private suspend fun startFingerprintPayment(fingerprintInfo: BiometricInfo) : PmpUIState {
        // Kept so a later redirect to fingerprint can restart the check without asking again.
        biometricInfo = fingerprintInfo
        c_2.u(this, "will call startFingerprintPayment()", "PmpCoordinatorViewModel")
        setDefaultCard()
        setState { it.copy(bioSelected = true) }
        // The wallet callback is turned into an action: success moves on to the tap screen, and
        // failure falls back to the mobile PIN.
        val cvmListener = { isSuccess: Boolean ->
            dispatch(
                if (isSuccess) {
                    EvFingerprintConfirmed
                } else {
                    EvBioErrorRedirectToMpin
                }
            )
        }
        WalletSdk.walletManager?.startFingerprintCvm({ isSuccess -> cvmListener(isSuccess) }, fingerprintInfo)
        consumeUiEvent(viewModelScope, CardVerificationEvent.bascule_BIO_manu)
        return WaitingFingerprint
    }


    /**
     * Records fingerprint support in state, because back-press handling and PayKO tracking read it
     * later.
     */
    override fun performCvm(cvmType: CvmType) {

        c_2.u(this, "cvmType is $cvmType", "PmpCoordinatorViewModel")
        when (cvmType) {
            CvmType.FINGERPRINT -> {
                setFingerprintSupported(true)
                dispatch(EvRedirectToBio)
            }
            else -> {
                setFingerprintSupported(false)
                dispatch(EvRedirectToMPin)
            }
        }
    }

    override fun isFingerprintSupported(): Boolean? {
        return (stateFlowSource.stateFlow.value as PmpState).fingerprintSupported
    }

    fun setFingerprintSupported(supported: Boolean) {
        c_2.u(this, "CAPSEW-6273 setFingerprintSupported with $supported", "PmpCoordinatorViewModel")
        setState { it.copy(fingerprintSupported = supported) }
    }

    fun setPinEntryEnabled(enabled: Boolean) {
        setState { it.copy(pinEntryEnabled = enabled) }
    }

    fun cancelFingerprintPayment() {
        c_2.u(this,
            "CAPSEW-6273 cancelFingerprintPayment with fingerSupported=" +
                (stateFlowSource.stateFlow.value as PmpState).fingerprintSupported,
            "PmpCoordinatorViewModel")
        pmpFingerprintInteractor.cancelFingerprintPayment { }
        setState { it.copy(bioSelected = false) }
    }

    /**
     * The check reads the current uiState, so this must run before updateUiState moves away from
     * WaitingFingerprint or WaitingTAP. Otherwise nothing is cancelled. The payment cancel is
     * launched and not awaited.
     */
    fun cancelHceIfNecessary() {
        c_2.v(this, "CAPSEW-6282 cancelHceIfNecessary")
        val state = stateFlowSource.stateFlow.value as PmpState
        if (state.uiState == WaitingFingerprint) {
            c_2.v(this, "CAPSEW-6282 cancelFingerprintCVMListener")
            cancelFingerprintPayment()
        }
        if (state.uiState == WaitingTAP) {
            c_2.v(this, "CAPSEW-6282 cancelPayment")
            viewModelScope.launch {
                hcePaymentInteractor.cancelPayment()
            }
        }
    }

    /**
     * Does nothing for a null card or one with a single scheme. NONE clears preferredScheme in
     * state but is still sent to the wallet manager.
     */
    fun setPreferredScheme(hceCard: CardInfoHCE?, scheme: CardScheme) {
        if (hceCard != null && hceCard.schemes.size > 1) {
            if (scheme == CardScheme.NONE) {
                setState { it.copy(preferredScheme = null) }
            } else {
                setState { it.copy(preferredScheme = scheme) }
            }
            // A Visa card goes through VTS when the card supports it.
            val effectiveScheme = when (scheme) {
                CardScheme.VISA -> if (hceCard.schemes.contains("VTS")) CardScheme.VTS else CardScheme.VISA
                else -> scheme
            }
            c_2.v(this, "CAPSEW-4524 setPreferredScheme")
            // Runs on the IO dispatcher and is not awaited, so state already shows the new scheme
            // before the wallet manager is updated.
            viewModelScope.launch(Dispatchers.IO) {
                WalletSdk.walletManager?.setPreferredScheme(hceCard.groupId, effectiveScheme)
            }
        }
    }

    /**
     * A null state or one equal to the current state is ignored, and neither is logged as a
     * change.
     */
    fun updateUiState(newState: PmpUIState?) {
        val oldState = (stateFlowSource.stateFlow.value as PmpState).uiState
        c_2.v(this, "PMP_STATE : old state=$oldState uiState=$newState")
        if (oldState != newState && newState != null) {
            setState { it.copy(uiState = newState) }
            val message = "PMP_STATE changed: " + oldState::class.simpleName + " -> " + newState::class.simpleName
            c_2.v(this, message)
            SdkEventLogger.logEvent(EWalletSDK.EventCode.PMPM, message, false)
        }
    }

    /**
     * The non-null assertion throws NullPointerException when no HCE card has the same cardId as
     * the eligible card.
     */
    fun findHceCard(card: EligibleWelritecCard): CardInfoHCE {
        return cardsInfoHCE.firstOrNull { card.info.cardId == it.cardId }!!
    }

    /**
     * Returns null only when welritecCards is null. A position outside the list throws
     * IndexOutOfBoundsException.
     */
    fun getCurrentHceCard(): CardInfoHCE? {
        val card = (stateFlowSource.stateFlow.value as PmpState).welritecCards
            ?.get((stateFlowSource.stateFlow.value as PmpState).currentCardPosition)
        return if (card != null) findHceCard(card) else null
    }

    private suspend fun setDefaultCard() {
        val hceCard = getCurrentHceCard()
        if (hceCard != null) {
            c_2.u(this, "will set the default card, card is " + hceCard.cardId, "PmpCoordinatorViewModel")
            setActiveCard(hceCard.cardId)
        }
    }

    /**
     * Picks the card to restore on exit. If initialize received a card, the first favourite is
     * restored. Otherwise the first card is restored only when the user moved away from position
     * 0. For example, with no selected card and position 2, cards[0] becomes active, while at
     * position 0 nothing is set. Cards excluded from activation are never set active.
     */
    private suspend fun quit(): PmpUIState {
        val cards = (stateFlowSource.stateFlow.value as PmpState).welritecCards
        val card =
            if (selectedWelritecCard != null) {
                cards?.firstOrNull { it.isFavorite }
            } else {
                if ((stateFlowSource.stateFlow.value as PmpState).currentCardPosition != 0) {
                    cards?.get(0)
                } else null
            }

        val hceCard = if (card != null && !card.isExcludedFromActivation()) findHceCard(card) else null
        hceCard?.let {
            setActiveCard(it.cardId)
        }

        // Runs after setActiveCard, while uiState is unchanged, so any fingerprint listener or
        // payment still in progress is cancelled.
        cancelHceIfNecessary()
        if ((stateFlowSource.stateFlow.value as PmpState).preferredScheme != null) {
            setPreferredScheme(getCurrentHceCard(), CardScheme.NONE)
        }
        return PmpStopped
    }

    private suspend fun internalLoadCardList() {
        c_2.u(this, "CAPSEW-6267 getCardList -> getHceCards", "PmpCoordinatorViewModel")
        // Only this implementation exposes cardRepository. Any other PmpCardStateInteractor makes
        // this cast throw ClassCastException.
        val cardStateInteractor = pmpCardStateInteractor as PmpCardStateInteractorImpl
        c_2.u(cardStateInteractor, "CAPSEW-6267 getHceCards -> getCardList", "PmpCardStateInteractor")
        when(val cardsResult = cardStateInteractor.cardRepository.getCardList(false)) {
            is CardsFailure -> {
                // On failure cardsInfoHCE is left unset, and the error goes through the normal
                // action path.
                dispatch(EvGetCardListError((cardsResult.error as f_2).type))
            }
            is CardsSuccess -> {
                cardsInfoHCE = cardsResult.data as List<CardInfoHCE>
                matchCardFromHceToEligibleCard(cardsInfoHCE)
            }
        }

    }

    /**
     * Failure is reported only by dispatching EvSetActiveCardError. Callers continue as if the
     * card had been set.
     */
    private suspend fun setActiveCard(cardId: String) {
        val defaultCardResult = pmpCardStateInteractor.setDefaultCard(cardId)
        when(defaultCardResult) {
            is CardsFailure -> {
                val failure = defaultCardResult.error as Failure.Type
                c_2.u(this, "setActiveCard failed with $failure", "PmpCoordinatorViewModel")
                dispatch(EvSetActiveCardError(failure))
                return
            }
            is CardsSuccess -> {
                return
            }
        }
    }

    /**
     * PIN entry is re-enabled for every failure, but only NO_CARD and HARDWARE lead to something
     * the user sees.
     */
    private suspend fun handleSetActiveCardError(failure: Failure.Type) {
        setPinEntryEnabled(true)
        when (failure) {
            Failure.Type.NO_CARD -> {
                emitError(
                    ConsumableEvent(PaymentError.NO_CARD_AVAILABLE)
                )
            }
            Failure.Type.HARDWARE -> {
                dispatch(EvHardwareUnavailable)
            }
            else -> {}
        }
    }

    /**
     * UNKNOWN is ignored on purpose. Any type not listed is treated as fatal.
     */
    private suspend fun handleFailure(failure: Failure.Type) {
        setPinEntryEnabled(true)
        when (failure) {
            Failure.Type.NO_CARD -> {
                emitError(
                    ConsumableEvent(PaymentError.NO_CARD_AVAILABLE)
                )
            }
            Failure.Type.NO_CREDENTIAL -> {
                dispatch(EvNoCredentialsError)
            }
            Failure.Type.TIMEOUT -> {
                dispatch(EvPaymentTimeout)
            }
            Failure.Type.UNKNOWN -> {}
            else -> dispatch(EvFatalError(failure))
        }
    }

    private suspend fun matchCardFromHceToEligibleCard(usableCards: List<CardInfoHCE>) {
        c_2.u(this, "matchCardFromHceToEligibleCard() called", "PmpCoordinatorViewModel")
        c_2.u(pmpCardStateInteractor, "checkCardsCredential() called.", "PmpErrorInteractor")
        // An empty list, or one where every card has zero credentials, emits NO_CREDENTIAL.
        // Loading the eligible cards still continues.
        val cardWithCredentials = usableCards.firstOrNull { it.credentialCount > 0 }
        if (cardWithCredentials == null) {
            emitError(ConsumableEvent(PaymentError.NO_CREDENTIAL))
        }

        // Not awaited, so callers see welritecCards updated only later.
        viewModelScope.launch {
            val welritecCards = welritecCardsRepository.getEligibleWelritecCards(usableCards)
            setState { it.copy(welritecCards = welritecCards) }
        }
    }
}
