/*
 * Routes a fingerprint payment result from the payment SDK back to one of two payment view models,
 * or builds a card-list state, depending on the constructor mode. In modes 0 and 1, invoke passes
 * the ApiResult on, and onResult casts the stored view model and parcelable to the expected types,
 * then runs a private extension that reacts to each PaymentOperation error or to success. Results
 * are acted on only while the view model's state reports fingerprint as active. Timeouts and
 * interruptions restart the payment with a new handler of the same mode wrapped in a
 * FingerprintCvmCallback, so one chain of handlers carries the retry count across attempts.
 */
package app.payment.pmp

import android.os.Parcelable
import app.card.repository.FingerprintCvmCallback
import app.card.repository.PaymentOperationBlocked
import app.card.repository.PaymentOperationCanceled
import app.card.repository.PaymentOperationFailed
import app.card.repository.PaymentOperationIgnored
import app.card.repository.PaymentOperationInterrupted
import app.card.repository.PaymentOperationMpinRequired
import app.card.repository.PaymentOperationNfcOff
import app.card.repository.PaymentOperationRoot
import app.card.repository.PaymentOperationTechnical
import app.card.repository.PaymentOperationTimeout
import app.card.repository.PaymentOperationUnavailable
import app.card.repository.PaymentOperationUnknown
import app.cardlist.WelritecCardsState
import app.cardlist.WelritecCardsViewModel
import app.nfc.support.NfcExtensions
import app.pmp.events.BaseIntentViewModel
import app.result.ApiResult
import app.result.CardsFailure
import app.result.CardsSuccess
import app.sdk.PaymentSdkHolder
import com.bumptech.glide.c_2
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoAction
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpAction
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpCoordinatorViewModel.PmpUIState

/**
 * Mode 0 handles a fingerprint payment result for [PmpAutoViewModel], mode 1 for
 * [PmpCoordinatorViewModel]; any other mode puts the selected card into a [WelritecCardsState].
 */
class FingerprintPaymentResultHandler(private val viewModel: BaseIntentViewModel,
                                      private val retryCount: Int,
                                      private val parcelable: Parcelable,
                                      private val mode: Int) :
    Function1<Any?, Any?> {
    /**
     * Modes 0 and 1 expect an ApiResult and any other mode a WelritecCardsState; a mismatched input
     * throws ClassCastException.
     */
    override fun invoke(input: Any?): Any? {
        // The mode is fixed at construction, so the caller must pair it with matching viewModel
        // and parcelable types; otherwise the casts below throw ClassCastException.
        return when (mode) {
            0, 1 -> {
                onResult(input as ApiResult<*>)
                Unit
            }
            else -> {
                // In this mode retryCount is reused as the selected index and parcelable as the
                // selected card; for example, retryCount 2 gives a copy with selectedIndex 2.
                val state = input as WelritecCardsState
                val cardMap = (viewModel as WelritecCardsViewModel).cardMap
                val card = parcelable as EligibleWelritecCard
                // The returned copy takes the view model's current cardMap and clears message and
                // error, leaving every other field of the input state as it was.
                state.copy(selectedIndex = retryCount, selectedCard = card, cardMap = cardMap,
                           message = null, error = null)
            }
        }
    }

    /**
     * Mode 1 and any other value reach the coordinator branch here, but invoke only calls this for
     * modes 0 and 1.
     */
    fun onResult(result: ApiResult<*>) {
        when (mode) {
            0    -> (viewModel as PmpAutoViewModel).onPaymentResult(result, retryCount, parcelable as BiometricInfo)
            else -> (viewModel as PmpCoordinatorViewModel).onPaymentResult(result, retryCount, parcelable as BiometricInfo)
        }
    }

    /**
     * Each failure is cast to PaymentOperationRoot and matched against its known cases; anything
     * unmatched falls to the final else, which calls onCardNfcMsg(false) and stores an error
     * state.
     */
    private fun PmpCoordinatorViewModel.onPaymentResult(result: ApiResult<*>,
                                                        retryCount: Int, bio: BiometricInfo) {
        when (result) {
            is CardsFailure -> {
                val err = result.value as PaymentOperationRoot
                // The check is == true, so a null flag is treated like false and the whole result
                // is dropped.
                if ((stateStore.state.value as PmpState).isFingerprintActive == true) {
                    c_2.u(this, "FingerPrint - startFingerprintPayment error with $err", "PmpCoordinatorViewModel")
                    when (err) {
                        // Canceled and Unavailable change only the UI state; Blocked sets the same
                        // unavailable state as Unavailable but first calls onCardNfcMsg(false).
                        PaymentOperationCanceled -> uiState(PmpUIState.FingerprintCanceled)
                        PaymentOperationMpinRequired -> command(PmpAction.EvBioErrorRedirectToMpin)
                        PaymentOperationBlocked -> {
                            onCardNfcMsg(false)
                            uiState(PmpUIState.FingerprintUnavailable)
                        }
                        PaymentOperationUnavailable -> uiState(PmpUIState.FingerprintUnavailable)
                        PaymentOperationFailed -> {
                            onCardNfcMsg(false)
                            updateState(PmpErrorStateReducer(err, 2))
                            // The follow-up PmpActionLambda runs in the view model scope 2000 ms
                            // after the error state has been stored.
                            NfcExtensions.launchDelayedInViewModelScope(
                                this, 2000L, PmpActionLambda(this, 0))
                        }
                        PaymentOperationNfcOff -> {
                            onCardNfcMsg(false)
                            command(PmpAction.EvFatalError(Failure.Type.NFC_FEATURE_OFF))
                        }
                        PaymentOperationTechnical -> {
                            onCardNfcMsg(false)
                            command(PmpAction.EvTechnicalError)
                        }
                        PaymentOperationUnknown -> {
                            onCardNfcMsg(false)
                            command(PmpAction.EvUnknownError)
                        }
                        PaymentOperationTimeout -> {
                            // restart the fingerprint payment up to 5 times before falling back to the PIN
                            if (retryCount < 5) {
                                // Worked count: the first timeout arrives with retryCount 0 and
                                // restarts with 1; the timeout that arrives with 5 no longer
                                // restarts, so a chain makes at most five restarts.
                                val newCount = retryCount + 1
                                c_2.u(this, "FingerPrint - FINGERPRINT_ERROR_TIMEOUT : retry = $newCount", "PmpCoordinatorViewModel")
                                prepareFingerprintRetry()
                                // If the SDK holder is null, nothing restarts and no fallback
                                // command is sent; the new handler keeps mode 1 and the same
                                // BiometricInfo.
                                PaymentSdkHolder.sdk?.startFingerprintPayment(
                                    FingerprintCvmCallback(FingerprintPaymentResultHandler(this, newCount, bio, 1), 1), bio)
                            } else {
                                c_2.u(this, "FingerPrint - FINGERPRINT_ERROR_TIMEOUT : no more retry", "PmpCoordinatorViewModel")
                                command(PmpAction.EvBioErrorRedirectToMpin)
                            }
                        }
                        PaymentOperationInterrupted -> {
                            // Outside the WaitingTAP state the payment restarts with the count
                            // reset to 0, so an interruption gives the next attempts a fresh
                            // budget of five timeout restarts.
                            if ((stateStore.state.value as PmpState).uiState is PmpUIState.WaitingTAP) {
                                command(PmpAction.EvRedirectToBio)
                            } else {
                                updateState(PmpErrorStateReducer(err, 3))
                                PaymentSdkHolder.sdk?.startFingerprintPayment(
                                    FingerprintCvmCallback(FingerprintPaymentResultHandler(this, 0, bio, 1), 1), bio)
                            }
                        }
                        // Ignored changes nothing here, though onScanInProgress(true) below still
                        // runs.
                        PaymentOperationIgnored -> { }
                        else -> {
                            onCardNfcMsg(false)
                            updateState(PmpErrorStateReducer(err, 4))
                        }
                    }
                    // This runs after every failure case handled while fingerprint is active,
                    // including the redirects and restarts above.
                    onScanInProgress(true)
                }
            }
            is CardsSuccess -> {
                if ((stateStore.state.value as PmpState).isFingerprintActive == true) {
                    // On success the state is updated first, the PmpActionLambda with code 1 is
                    // scheduled 500 ms later, and then scan in progress is set to false.
                    updateState(PmpStateReducers.coordinatorSuccessState)
                    NfcExtensions.launchDelayedInViewModelScope(
                        this, 500L, PmpActionLambda(this, 1))
                    onScanInProgress(false)
                }
            }
        }
    }

    /**
     * Mirrors the coordinator branch for the automatic view model, with these differences:
     * timeoutJob is cancelled first, Canceled redirects to MPin, there is no
     * prepareFingerprintRetry before a timeout restart, and onScanInProgress is never called.
     */
    private fun PmpAutoViewModel.onPaymentResult(result: ApiResult<*>,
                                                 retryCount: Int, bio: BiometricInfo) {
        when (result) {
            is CardsFailure -> {
                val err = result.value as PaymentOperationRoot
                if ((stateStore.state.value as PmpAutoState).isFingerprintActive == true) {
                    c_2.u(this, "FingerPrint - startFingerprintPayment error with $err", "PmpAutoViewModel")
                    // The pending timeoutJob, if any, is cancelled before any case runs, including
                    // Ignored.
                    timeoutJob?.cancel()
                    when (err) {
                        PaymentOperationCanceled -> command(PmpAutoAction.EvRedirectToMPin)
                        PaymentOperationMpinRequired -> command(PmpAutoAction.EvRedirectToMPin)
                        PaymentOperationBlocked -> {
                            onCardNfcMsgAuto(false)
                            command(PmpAutoAction.EvBioErrorRedirectToMpin)
                        }
                        PaymentOperationUnavailable -> command(PmpAutoAction.EvBioErrorRedirectToMpin)
                        PaymentOperationFailed -> {
                            onCardNfcMsgAuto(false)
                            updateState(PmpStateReducers.autoErrorState)
                            NfcExtensions.launchDelayedInViewModelScope(this, 2000L, AutoEventDispatch(this, 1))
                        }
                        PaymentOperationNfcOff -> {
                            onCardNfcMsgAuto(false)
                            command(PmpAutoAction.EvNfcDisconnected)
                        }
                        PaymentOperationTechnical -> {
                            onCardNfcMsgAuto(false)
                            command(PmpAutoAction.EvTechnicalError)
                        }
                        PaymentOperationUnknown -> {
                            onCardNfcMsgAuto(false)
                            command(PmpAutoAction.EvUnknownError)
                        }
                        PaymentOperationTimeout -> {
                            // restart the fingerprint payment up to 5 times before falling back to the PIN
                            if (retryCount < 5) {
                                val newCount = retryCount + 1
                                c_2.u(this, "FingerPrint - FINGERPRINT_ERROR_TIMEOUT : retry = $newCount", "PmpAutoViewModel")
                                // The restarted handler keeps mode 0, so its result returns to
                                // this branch; as above, retryCount 4 restarts with 5, and the
                                // next timeout falls back to the MPin redirect.
                                PaymentSdkHolder.sdk?.startFingerprintPayment(
                                    FingerprintCvmCallback(FingerprintPaymentResultHandler(this, newCount, bio, 0), 1), bio)
                            } else {
                                c_2.u(this, "FingerPrint - FINGERPRINT_ERROR_TIMEOUT : no more retry", "PmpAutoViewModel")
                                command(PmpAutoAction.EvBioErrorRedirectToMpin)
                            }
                        }
                        PaymentOperationInterrupted -> {
                            if ((stateStore.state.value as PmpAutoState).uiState is PmpAutoUIState.WaitingTAP) {
                                command(PmpAutoAction.EvRedirectToBio)
                            } else {
                                updateState(PmpErrorStateReducer(err, 0))
                                // This is the same reset as in the coordinator branch: the count
                                // returns to 0 after an interruption outside WaitingTAP.
                                PaymentSdkHolder.sdk?.startFingerprintPayment(
                                    FingerprintCvmCallback(FingerprintPaymentResultHandler(this, 0, bio, 0), 1), bio)
                            }
                        }
                        PaymentOperationIgnored -> { }
                        else -> {
                            onCardNfcMsgAuto(false)
                            updateState(PmpErrorStateReducer(err, 1))
                        }
                    }
                }
            }
            is CardsSuccess -> {
                // Success while the fingerprint flag is false or null leaves timeoutJob running
                // and the state untouched.
                if ((stateStore.state.value as PmpAutoState).isFingerprintActive == true) {
                    timeoutJob?.cancel()
                    updateState(PmpStateReducers.autoSuccessState)
                    NfcExtensions.launchDelayedInViewModelScope(this, 500L, AutoEventDispatch(this, 2))
                }
            }
        }
    }
}
