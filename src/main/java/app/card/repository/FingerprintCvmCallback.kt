/*
 * Passes the result of a wallet SDK fingerprint CVM call to a function supplied by the caller,
 * with behaviour chosen by kind. Kind 0 is for cancelling CVM listening, 1 for starting a
 * contactless payment fingerprint, 2 for a P2pAuthenticate flow, 3 for deactivating CVM, and any
 * other value for an AssignCVM flow. The function is stored untyped and cast in each branch, so
 * its real signature must match the kind. Kind 1 turns failure types into Operation objects
 * wrapped in CardsFailure. Kinds 2 and the default also post failures to WalletManager.eventData.
 */
package app.card.repository

import android.util.Log
import android.os.IBinder
import app.result.CardsFailure
import app.result.CardsResult
import app.result.CardsSuccess
import app.codec.ConsumableEvent
import app.nfc.support.NfcAction
import app.payment2.SdkWorkType
import app.payment2.WalletManager
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.application.Failure.Type.*
import com.cysafen.cbp.application.IResultCallback

class FingerprintCvmCallback(
    private val callback: Function<*>,
    private val kind: Int,
) : IResultCallback {

    override fun onFailure(failure: Failure?) {
        when (kind) {
            0 -> Log.d("PmpFingerprintInteractor", "FingerPrint - cancelCvmListening - Failure received: ${failure?.type}")
            1 -> {
                Log.d("PmpFingerprintInteractor", "FingerPrint - startContactlessPaymentFingerprint - Failure received: ${failure?.type}")
                failure?.let {
                    // For example, ClientFingerprintSensorBusy gives SensorErrorOperation, and any
                    // type not listed gives DefaultErrorOperation.
                    val errorOperation = when (failure.type) {
                        ClientCvmListenerError, ClientCvmError, ClientCvmCanceledByNewPayment -> CvmErrorOperation
                        ClientCvmListenerCanceled -> CancelledOperation //no message is reported for this payment operation
                        ClientCvmNotSupported -> CvmNotSupportedOperation
                        ClientFingerprintNotSupported -> FingerprintNotSupportedOperation
                        ClientFingerprintInternalError,
                        ClientFingerprintHardwareNotDetected,
                        ClientFingerprintOtherError,
                        ClientFingerprintTempUnavailable,
                        ClientFingerprintPermanentUnavailable -> FingerprintErrorOperation
                        ClientFingerprintSensorBusy, ClientFingerprintSensorDirtall -> SensorErrorOperation
                        ClientFingerprintUnavailable -> FingerprintUnavailableOperation
                        PmpServerError,
                        ClientMobileCompromised,
                        ClientFingerprintPartiallyDetected,
                        ClientFingerprintTooFast,
                        ClientFingerprintTooSlow,
                        ClientFingerprintTrackMoveDetected -> TechnicalErrorOperation
                        ClientNoFingerprint -> NoFingerprintOperation
                        ClientNetwork, ClientCvmListenerTimeout -> NetworkErrorOperation
                        ClientAlreadyActivated -> AlreadyActivatedOperation
                        else -> DefaultErrorOperation
                    }

                    // A user cancel sends nothing to the callback, so the caller receives no
                    // result for it.
                    if (errorOperation != CancelledOperation) {
                        (callback as ((Any) -> Unit)).invoke(CardsFailure(errorOperation))
                    }
                } ?: run {
                    (callback as ((Any) -> Unit)).invoke(CardsFailure(DefaultErrorOperation))
                }
            }

            2 -> {
                (callback as ((Any?) -> Unit)).invoke(failure)

                // The callback sees the raw failure first. The event then pairs its type with
                // NfcAction.P2pAuthenticate, which needs a non-null failure.
                WalletManager.eventData.postValue(ConsumableEvent(Pair(failure!!.type, NfcAction.P2pAuthenticate)))
            }

            3 -> {
                // Kind 3 logs and forwards the failure but posts no event.
                Log.d("HceManager", "FingerPrint - deactivateCvm - Failure received: ${failure!!.type}")
                (callback as ((Any?) -> Unit)).invoke(failure)
            }

            else -> {
                // Other kinds report failure only through eventData, tagged AssignCVM; their
                // callback is used on success alone.
                WalletManager.eventData.postValue(ConsumableEvent(Pair(failure!!.type, NfcAction.AssignCVM)))
            }
        }
    }

    override fun onSuccess() {
        when (kind) {
            0 -> {
                Log.d("PmpFingerprintInteractor", "FingerPrint - cancelCvmListening - Success")
                (callback as ((CardsResult<Unit, Operation>) -> Unit)).invoke(CardsSuccess(Unit))
            }

            1 -> {
                Log.d("PmpFingerprintInteractor", "FingerPrint - startContactlessPaymentFingerprint - Success")
                (callback as ((CardsResult<Unit, Operation>) -> Unit)).invoke(CardsSuccess(Unit))
            }

            // On success, kind 2 passes null in the slot that carries the Failure on error.
            2 -> {
                (callback as ((Any?) -> Unit)).invoke(null)
            }

            3 -> {
                // Kind 3 success does not invoke the callback; it only resumes the
                // FINGER_DEACTIVATION work and logs.
                WalletManager.resumeFarm(SdkWorkType.FINGER_DEACTIVATION)
                Log.d("HceManager", "FingerPrint - deactivateCvm - Success")
            }

            else -> {
                (callback as (() -> Unit)).invoke()
            }
        }
    }

    override fun asBinder(): IBinder? {
        return null
    }
}
