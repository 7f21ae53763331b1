package app.wallet.core.ui.enrollment.fingerprint

import android.app.Application
import androidx.biometric.BiometricManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.delay

/**
 * The fingerprint dialog's state: whether the device can check a fingerprint, whether a check is
 * under way, and the device's temporary lockout after too many tries, during which no new check
 * starts.
 */
class FingerprintViewModel(application: Application) : AndroidViewModel(application) {

    /** True while a fingerprint check is under way. */
    val authenticating = MutableLiveData(false)

    /** Fired when the sensor recognised a fingerprint. */
    val fingerprintEvent = FingerprintEvent()

    private var lockedOut = false

    fun isFingerprintAvailable(): Boolean =
        !lockedOut && BiometricManager.from(getApplication()).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS

    fun setAuthenticating(isAuthenticating: Boolean) {
        authenticating.value = isAuthenticating
    }

    fun canRetry(): Boolean = !lockedOut

    /** The device refuses fingerprints for a while: no check starts until the lockout is over. */
    suspend fun handleLockout(fragment: Fragment) {
        android.util.Log.d("FingerprintViewModel", "fingerprint locked out (${fragment.javaClass.simpleName})")
        lockedOut = true
        authenticating.value = false
        delay(LOCKOUT_DURATION)
        lockedOut = false
    }

    /** A one-shot event. */
    class FingerprintEvent : MutableLiveData<Unit>() {
        fun call() {
            value = Unit
        }
    }

    companion object {
        /** How long the device refuses fingerprints after too many tries. */
        const val LOCKOUT_DURATION = 30_000L
    }
}
