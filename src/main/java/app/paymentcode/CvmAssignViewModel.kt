/*
 * Holds the CVM-assignment state for the payment-code screen: PIN buffers, a CVM result that other
 * classes write directly, and a fingerprint flag mirrored into persistent storage. Fingerprint
 * assignment and verification both go through WalletManager's wallet service, so neither sends
 * anything while that service is null.
 */
package app.paymentcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.card.repository.ActivationCallback
import app.card.repository.FingerprintCvmCallback
import app.card.repository.HcePaymentInteractor
import app.codec.PersistentStorage2
import app.payment2.WalletManager
import app.payment2.ActionHandler
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo
import com.cysafen.cbp.wallet.common.model.CvmType

class CvmAssignViewModel(val hcePaymentInteractor: HcePaymentInteractor) : ViewModel() {

    /**
     * PaymentCodeResultHandler clears these three together once the payment code is set.
     */
    var mPinReady: Boolean = false
    var tempPin: ByteArray = byteArrayOf()
    var confirmPin: ByteArray = byteArrayOf()

    /**
     * This is public so AssignCvmAction and PaymentCodeResultHandler can post true or false; it
     * stays null until either does.
     */
    val _cvmState = MutableLiveData<Boolean?>()
    val cvmState: LiveData<Boolean?> get() = _cvmState

    private val _fingerprintActive = MutableLiveData<Boolean>()
    val fingerprintActive: LiveData<Boolean> get() = _fingerprintActive

    fun startFingerprintAssign(biometricInfo: BiometricInfo) {
        setFingerprintActive(true)
        // Without the engine's wallet service no request is sent, though fingerprint is already
        // marked active and persisted.
        WalletManager.walletService?.authenticate(CvmType.FINGERPRINT, ActivationCallback(1), biometricInfo)
    }

    fun verifyFingerprint(onFailure: (Any?) -> Unit) {
        setFingerprintActive(false)
        WalletManager.walletService?.changeCvm(CvmType.FINGERPRINT, FingerprintCvmCallback(onFailure, 3))
    }

    fun currentState(): ActionHandler {
        // The wallet's availability, as the engine last set it.
        return WalletManager.availabilityFlow.value
    }

    /**
     * Each call writes both the LiveData and storage, so the stored flag follows the last value
     * set.
     */
    fun setFingerprintActive(isActive: Boolean) {
        _fingerprintActive.value = isActive
        PersistentStorage2.setBoolean(isActive, "isFingerprintActivated")
    }
}
