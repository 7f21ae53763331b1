package app.payment.pmp

import androidx.lifecycle.viewModelScope
import app.vallara.query.EligibleWelritecCardRepository
import app.card.repository.CardCache
import app.card.repository.CardChecker
import app.card.repository.FingerprintCvmCallback
import app.card.repository.HcePaymentInteractor
import app.card.repository.PmpErrorInteractor
import app.codec.PersistentStorage2
import app.ewallet.calls.SdkLogger
import app.nfc.support.consumeUiEvent
import app.nfc.support.launchDelayedInViewModelScope
import app.pmp.events.Event2
import fr.fensavo.macarte.analytics.AnalyticsEvent as CardVerificationEvent
import com.bumptech.glide.c_2
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.generic.broadcast.EventCause
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo
import com.cysafen.cbp.wallet.common.model.CvmType
import fr.fensavo.macarte.data.model.HceAuthenticationRequired
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoAction
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState
import gca.caps.ewallet.sdk.EWalletSDK
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Automatic payment flow. handleIntent maps each PmpAutoAction to a PmpAutoUIState, starting or
 * cancelling the fingerprint or HCE work that the new screen needs.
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
     * Replaced on each selectCvm call; cancelled when a PIN is entered.
     */
    private var timeoutJob: Job? = null
    private var lastBiometricInfo: BiometricInfo? = null


    override suspend fun handleIntent(event: Event2) {
        // Used only for the log line. Later branches read stateFlowSource again because setState
        // may have changed it in the meantime.
        val currentState = (stateFlowSource.value as PmpAutoState).uiState

        "PMP_ACTION received: ${event::class.simpleName} in " +
                "currentState: ${currentState::class.simpleName}".also {
                    c_2.v(this, it)
                    SdkLogger.instance.logEvent(EWalletSDK.EventCode.PMPA, it, false)
                }

        when (event) {
            is PmpAutoAction.EvPINFilled -> {
                timeoutJob?.cancel()
                viewModelScope.launch { PinAuthRequest(event.pin, this@PmpAutoViewModel) }
            }

            is PmpAutoAction.Cancel -> {
                cancelHce()
                updateState(PmpAutoUIState.PmpCanceled)
            }

            is PmpAutoAction.SelectMPin -> {
                updateState(switchToMpin())
            }

            is PmpAutoAction.SelectBio -> {
                updateState(startBioPayment(event.biometricInfo))
            }

            is PmpAutoAction.Retry -> selectCvm(null)
            is PmpAutoAction.EvBackPressed -> {
                val stateValue = (stateFlowSource.value as PmpAutoState).uiState
                when {
                    // Back from the fingerprint prompt ends the payment. From the PIN screen it
                    // falls back to biometrics when supported. From the tap screen the HCE payment
                    // is cancelled first and the user returns to the CVM used before.
                    stateValue is PmpAutoUIState.WaitingFingerprint -> {
                        dispatch(PmpAutoAction.Cancel)
                    }

                    stateValue is PmpAutoUIState.WaitingPIN -> {
                        if ((stateFlowSource.value as PmpAutoState).isFingerprintSupported == true)
                            dispatch(PmpAutoAction.EvRedirectToBio)
                        else
                            dispatch(PmpAutoAction.Cancel)
                    }

                    stateValue is PmpAutoUIState.WaitingTAP -> {
                        cancelHce()
                        if ((stateFlowSource.value as PmpAutoState).isFingerprintSupported == true
                            && (stateFlowSource.value as PmpAutoState).isFingerprintPayment == true
                        )
                            dispatch(PmpAutoAction.EvRedirectToBio)
                        else
                            dispatch(PmpAutoAction.EvRedirectToMPin)
                    }
                }
            }

            is PmpAutoAction.EvHceInitialized -> updateState(
                when ((stateFlowSource.value as PmpAutoState).uiState) {
                    // Only the first HCE initialization, while Started, loads the active card.
                    // Later ones map to null and leave the state unchanged.
                    PmpAutoUIState.Started -> {
                        viewModelScope.launch { ActiveCardLoader(this@PmpAutoViewModel) }
                        PmpAutoUIState.Initialized
                    }

                    else -> null
                }
            )

            is PmpAutoAction.EvPayOkReceived -> {
                // The amount is stored first; the uiState checks below read the state again
                // afterwards.
                setState { copy(amount = event.amount) }
                updateState(
                    when ((stateFlowSource.value as PmpAutoState).uiState) {
                        // PayOK only follows a terminal tap. From any other state the result is
                        // PaymentSuccess, and a fingerprint prompt still listening is cancelled.
                        PmpAutoUIState.WaitingTAP -> {
                            PmpAutoUIState.PayOK
                        }

                        else -> {
                            if ((stateFlowSource.value as PmpAutoState).uiState ==
                                PmpAutoUIState.WaitingFingerprint
                            ) {
                                pmpFingerprintInteractor.cancelCvmListening {}
                            }
                            PmpAutoUIState.PaymentSuccess
                        }
                    }
                )
            }

            is PmpAutoAction.EvPayKoReceived -> {
                val cause = event.eventCause
                // A KO before any CVM step (Started or Initialized) stores "AUTO_LVP" under
                // "lastPMP" and marks the state as LVP, before the cause-specific handling reads
                // paymentType.
                if (listOf(PmpAutoUIState.Initialized, PmpAutoUIState.Started)
                        .contains((stateFlowSource.value as PmpAutoState).uiState)
                ) {
                    PersistentStorage2.instance.save("AUTO_LVP", "lastPMP")
                    setState(StateReducer.setPaymentLvp)
                }

                // A KO ends the payment, so a fingerprint prompt still waiting is stopped.
                if ((stateFlowSource.value as PmpAutoState).uiState == PmpAutoUIState.WaitingFingerprint)
                    pmpFingerprintInteractor.cancelCvmListening {}

                c_2.v(this, "PMP_ PAY_KO cause=${cause.name}")

                when (cause) {
                    EventCause.RF_LINK_LOSS_DURING_PAYMENT -> {
                        pmpErrorInteractor.cancelPayment()
                        // LVP payments use the "_s_auth" tracking variant. Every other payment
                        // type, including null, uses "_auth". The same split appears below.
                        if ((stateFlowSource.value as PmpAutoState).paymentType == PaymentType.LVP)
                            viewModelScope.consumeUiEvent(CardVerificationEvent.erreur_retrait_rapide_s_auth)
                        else
                            viewModelScope.consumeUiEvent(CardVerificationEvent.erreur_retrait_rapide_auth)
                        updateState(PmpAutoUIState.TPEConnectionLoss)
                    }

                    EventCause.NO_ACTIVATED_CARD_FOUND -> viewModelScope.launch {
                        ActiveCardRedirect(this@PmpAutoViewModel)
                    }

                    EventCause.NO_CREDENTIAL -> viewModelScope.launch {
                        CredentialStatusChecker(this@PmpAutoViewModel)
                    }

                    else -> {
                        // Tracking reports a biometric failure only when both the fingerprint flag
                        // and isFingerprintSupported are true; otherwise it reports a mobile PIN
                        // failure.
                        if (
                            (stateFlowSource.value as PmpAutoState).isFingerprintPayment == true && isFingerprintPayment() == true
                        ) {
                            if ((stateFlowSource.value as PmpAutoState).paymentType == PaymentType.LVP)
                                viewModelScope.consumeUiEvent(CardVerificationEvent.echec_BIO_s_auth)
                            else
                                viewModelScope.consumeUiEvent(CardVerificationEvent.echec_BIO_auth)
                        } else {
                            if ((stateFlowSource.value as PmpAutoState).paymentType == PaymentType.LVP)
                                viewModelScope.consumeUiEvent(CardVerificationEvent.echec_MPIN_s_auth)
                            else
                                viewModelScope.consumeUiEvent(CardVerificationEvent.echec_MPIN_auth)
                        }
                        updateState(PmpAutoUIState.PayKO)
                    }
                }
            }

            is PmpAutoAction.EvAuthRequiredReceived -> onAuthRequired(event.hceAuthenticationRequired)
            is PmpAutoAction.EvRedirectToMPin -> updateState(switchToMpin())
            is PmpAutoAction.EvRedirectToBio -> updateState(
                when (val biometricInfo = lastBiometricInfo) {
                    // With no stored BiometricInfo (first use, or cleared after a bio error) the
                    // user goes through FirstBio instead of a direct fingerprint prompt.
                    null -> PmpAutoUIState.FirstBio
                    else -> startBioPayment(biometricInfo)
                }
            )

            is PmpAutoAction.EvPINAuthOK -> updateState(PmpAutoUIState.WaitingTAP)
            is PmpAutoAction.EvPINAuthError -> {
                when (event.failure) {
                    Failure.Type.PAYMENT_TIMEOUT -> {
                        dispatch(PmpAutoAction.EvPaymentTimeout)
                    }

                    // The state stays where it is. This failure is not routed to EvFatalError.
                    Failure.Type.MOBILE_COMPROMISED -> {
                        // no state change for this failure
                    }

                    else -> {
                        dispatch(PmpAutoAction.EvFatalError(event.failure))
                    }
                }
            }

            is PmpAutoAction.EvFingerprintConfirmed -> updateState(PmpAutoUIState.WaitingTAP)
            is PmpAutoAction.EvBioErrorRedirectToMpin -> updateState(switchToMpin())
            is PmpAutoAction.EvRedirectToSuccess -> {
                if ((stateFlowSource.value as PmpAutoState).paymentType == PaymentType.LVP)
                    viewModelScope.consumeUiEvent(CardVerificationEvent.paiement_effectue_s_auth)
                else
                    viewModelScope.consumeUiEvent(CardVerificationEvent.paiement_effectue_auth)
                updateState(PmpAutoUIState.PaymentSuccess)
            }

            is PmpAutoAction.EvFinished -> updateState(PmpAutoUIState.Finished)
            is PmpAutoAction.EvPaymentTimeout -> {
                if ((stateFlowSource.value as PmpAutoState).paymentType == PaymentType.LVP)
                    viewModelScope.consumeUiEvent(CardVerificationEvent.erreur_timeout_s_auth)
                else
                    viewModelScope.consumeUiEvent(CardVerificationEvent.erreur_timeout_auth)
                updateState(PmpAutoUIState.PaymentTimeout)
            }

            is PmpAutoAction.EvHardwareUnavailable -> updateState(PmpAutoUIState.HardwareUnavailable)
            is PmpAutoAction.EvTechnicalError -> updateState(PmpAutoUIState.TechnicalError)
            /* Failure Type to pass in view */
            is PmpAutoAction.EvFatalError -> {
                setState(FailureTypeSetter(event.failure))
                updateState(PmpAutoUIState.FatalError)
            }

            is PmpAutoAction.EvUnknownError -> updateState(PmpAutoUIState.UnknownError)
            is PmpAutoAction.EvMobileCompromisedUSBDebug -> updateState(PmpAutoUIState.MobileCompromisedUSBDebug)
            is PmpAutoAction.EvMobileCompromisedOther -> updateState(PmpAutoUIState.MobileCompromisedOther)
            is PmpAutoAction.EvEligibilityError -> {
                setState(FailureStateUpdater(event.failure))
                updateState(PmpAutoUIState.EligibilityError)
            }

            is PmpAutoAction.EvAssignCvmError -> {
                setState(FailureStateUpdater(event.failure))
                updateState(PmpAutoUIState.AssignCvmError)
            }

            is PmpAutoAction.EvAutoTimeout -> updateState(PmpAutoUIState.RedirectedToManual)
            is PmpAutoAction.EvRedirectToSelectActiveCard -> {
                if ((stateFlowSource.value as PmpAutoState).paymentType == PaymentType.LVP)
                    viewModelScope.consumeUiEvent(CardVerificationEvent.erreur_carte_s_auth)
                else
                    viewModelScope.consumeUiEvent(CardVerificationEvent.erreur_carte_auth)
                updateState(PmpAutoUIState.SelectActiveCard)
            }

            is PmpAutoAction.EvNoActiveCardError -> {
                if ((stateFlowSource.value as PmpAutoState).paymentType == PaymentType.LVP)
                    viewModelScope.consumeUiEvent(CardVerificationEvent.erreur_aucune_carte_s_auth)
                else
                    viewModelScope.consumeUiEvent(CardVerificationEvent.erreur_aucune_carte_auth)
                updateState(PmpAutoUIState.NoActiveCardError)
            }

            is PmpAutoAction.EvNoCredentialError -> updateState(PmpAutoUIState.NoCredentialError)
            is PmpAutoAction.EvNfcDisconnected -> updateState(PmpAutoUIState.NfcDisconnected)
            is PmpAutoAction.EvQuit -> {
                cancelHce()
                updateState(PmpAutoUIState.PmpStopped)
            }
        }
    }

    override fun selectCvm(intent: ((ActivationUiState) -> Unit)?) {
        // After 90 seconds without a PIN entry (EvPINFilled cancels this job), the flow moves to
        // Finished and then to RedirectedToManual, in that order.
        timeoutJob = launchDelayedInViewModelScope(
            90_000L,
            withAction = {
                dispatch(PmpAutoAction.EvFinished)
                dispatch(PmpAutoAction.EvAutoTimeout)
            }
        )
        // The timeout is armed before the base class starts the CVM selection.
        super.selectCvm(intent)
    }

    override fun performCvm(cvmType: CvmType) {
        c_2.u(this, "cvmType is $cvmType", "PmpAutoViewModel")
        when (cvmType) {
            // Records whether this transaction offers biometrics. EvBackPressed and the KO
            // tracking later read that flag.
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
     * Reports isFingerprintSupported, the flag set by performCvm, and not the isFingerprintPayment
     * state field.
     */
    override fun isFingerprintPayment(): Boolean? =
        (stateFlowSource.value as PmpAutoState).isFingerprintSupported

    private fun cancelHce() {
        c_2.v(this, "CAPSEW-6282 cancelHceIfNecessary")
        (stateFlowSource.value as PmpAutoState).run {
            when {
                uiState == PmpAutoUIState.WaitingFingerprint -> {
                    c_2.v(this@PmpAutoViewModel, "CAPSEW-6282 cancelFingerprintCVMListener")
                    pmpFingerprintInteractor.cancelCvmListening {}
                }

                uiState == PmpAutoUIState.WaitingTAP -> {
                    c_2.v(this@PmpAutoViewModel, "CAPSEW-6282 cancelPayment")
                    pmpErrorInteractor.cancelPayment()
                }

                else -> {}
            }
        }
    }

    private fun onAuthRequired(hceAuthenticationRequired: HceAuthenticationRequired) {
        setState {
            copy(
                paymentType = when (hceAuthenticationRequired.paymentType) {
                    HceAuthenticationRequired.PaymentType.FALLBACK -> PaymentType.LVP
                    HceAuthenticationRequired.PaymentType.REGULAR -> PaymentType.PAYWAVE
                    HceAuthenticationRequired.PaymentType.UNDEFINED -> null
                },
                currency = hceAuthenticationRequired.currencyCode,
                purchaseMerchantName = hceAuthenticationRequired.merchantName
            )
        }
        performCvm(
            when {
                // Fingerprint takes priority whenever the terminal accepts it. Every other case
                // falls back to mobile PIN.
                hceAuthenticationRequired.cvmToProvide.contains(CvmType.FINGERPRINT) -> CvmType.FINGERPRINT
                else -> CvmType.MOBILE_PIN
            }
        )
    }

    private fun startBioPayment(biometricInfo: BiometricInfo): PmpAutoUIState.WaitingFingerprint {
        // Kept so that EvRedirectToBio can restart the fingerprint prompt without asking for
        // BiometricInfo again.
        lastBiometricInfo = biometricInfo
        c_2.u(this, "will call startFingerprintPayment()", "PmpAutoViewModel")
        setState { copy(isFingerprintPayment = true) }
        pmpFingerprintInteractor.startFingerprintPayment(
            biometricInfo,
            object : FingerprintCvmCallback {
                override fun onSuccess() {
                    dispatch(PmpAutoAction.EvFingerprintConfirmed)
                }

                override fun onError(failure: Failure) {
                    when (failure) {
                        is ActivationErrors.Bio.ActionCanceled, is ActivationErrors.Bio.TransactionTimeout -> {
                            dispatch(PmpAutoAction.Cancel)
                        }

                        is ActivationErrors.Bio.TechnicalError -> {
                            lastBiometricInfo = null
                            setState { copy(isFingerprintPayment = false) }
                            dispatch(PmpAutoAction.EvTechnicalError)
                        }

                        is ActivationErrors.Bio.PaymentError -> {
                            lastBiometricInfo = null
                            setState { copy(isFingerprintPayment = false) }
                            dispatch(PmpAutoAction.EvBioErrorRedirectToMpin)
                        }

                        else -> {
                            dispatch(PmpAutoAction.EvFatalError(failure.type))
                        }
                    }
                }
            }
        )

        if ((stateFlowSource.value as PmpAutoState).paymentType == PaymentType.LVP)
            viewModelScope.consumeUiEvent(CardVerificationEvent.bascule_BIO_s_auth)
        else
            viewModelScope.consumeUiEvent(CardVerificationEvent.bascule_BIO_auth)

        // Returned rather than applied; callers pass it to updateState. The listener and the
        // tracking event above are started either way.
        return PmpAutoUIState.WaitingFingerprint
    }

    private fun switchToMpin(): PmpAutoUIState.WaitingPIN {
        // Stops whatever is in progress: the fingerprint listener, or a pending tap payment when
        // coming back from WaitingTAP.
        cancelHce()
        setState { copy(isFingerprintPayment = false) }
        if ((stateFlowSource.value as PmpAutoState).paymentType == PaymentType.LVP)
            viewModelScope.consumeUiEvent(CardVerificationEvent.bascule_MPIN_s_auth)
        else
            viewModelScope.consumeUiEvent(CardVerificationEvent.bascule_MPIN_auth)
        return PmpAutoUIState.WaitingPIN
    }

    private fun postBiometricState(isBiometric: Boolean) {
        setState { copy(isFingerprintSupported = isBiometric) }
    }

    private fun updateState(viewState: PmpAutoUIState?) {
        val currentState = (stateFlowSource.value as PmpAutoState).uiState
        // A null target or the current state is a no-op, so branches can pass null for "no
        // transition" and repeated events neither rewrite the state nor log it again.
        if (currentState == viewState || null == viewState) { return }
        setState { copy(uiState = viewState) }
        "PMP_STATE changed: ${currentState?.let { it::class.simpleName }} -> ${viewState::class.simpleName}".also { msg ->
            c_2.v(this, msg)
            SdkLogger.instance.logEvent(EWalletSDK.EventCode.PMPA, msg, false)
        }
    }
}
