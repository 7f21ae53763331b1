/*
 * Runs a strong-biometric prompt for a fragment that must implement FingerprintListener, and
 * passes every outcome to it. A device that can't authenticate is turned away before any prompt
 * appears. Success tells the listener and then the caller's callback. Each failure goes through
 * error, which records the cause in lastCancelType and in FingerprintAnalytics before the listener
 * hears it.
 */
package app.utils.fingerprint

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.data.fingerprint.FingerprintAnalytics
import com.cysafen.cbp.application.Failure
import fr.fensavo.macarteca.R

/** Why a fingerprint authentication stopped; screens pick their reaction by its order. */
enum class FingerprintCancelType {
    /**
     * Both the early availability check and the prompt's hardware error codes map here.
     */
    HARDWARE_UNAVAILABLE,
    NONE_ENROLLED,
    USER_CANCELED,
    TECHNICAL,
    NOT_RECOGNIZED,
    LOCKOUT,
    LOCKOUT_PERMANENT,
    TIMEOUT,
    CANCELED
}

/** What hears a fingerprint authentication. */
interface FingerprintListener {
    fun onFingerprintSuccess()
    /** The prompt is about to listen. */
    fun onFingerprintIdle() = Unit
    /** The prompt stopped listening: it closed on an error. */
    fun stopListening() = Unit
    fun onFingerprintError(cancelType: FingerprintCancelType, errString: String)
    fun onFailure(failure: Failure)
}

/** Asks the device's biometric prompt for a fingerprint, for [fragment], which hears the outcome. */
class FingerprintUiHelper(private val fragment: Fragment) {

    /**
     * The cast is done on each use, so a fragment that is not a FingerprintListener throws
     * ClassCastException at the first listener call.
     */
    private val listener get() = fragment as FingerprintListener

    /** Why the last check stopped, once one did. */
    var lastCancelType: FingerprintCancelType? = null

    /**
     * onAuthenticated runs only on success, right after the listener's onFingerprintSuccess.
     */
    fun authenticate(onAuthenticated: () -> Unit) {
        val context = fragment.requireContext()
        // Any result but success maps to HARDWARE_UNAVAILABLE here: a device with a sensor but no
        // enrolled finger gets that type, not NONE_ENROLLED.
        if (BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) != BiometricManager.BIOMETRIC_SUCCESS) {
            error(FingerprintCancelType.HARDWARE_UNAVAILABLE, context.getString(R.string.generique_vous_devez_enregistrer_empreinte))
            return
        }
        listener.onFingerprintIdle()
        // The main executor makes every callback below run on the main thread.
        val prompt = BiometricPrompt(fragment, ContextCompat.getMainExecutor(context), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                FingerprintAnalytics.fingerprintResult.value = true
                listener.onFingerprintSuccess()
                onAuthenticated()
            }

            // One unrecognised finger: the prompt stays open, so this can fire several times
            // before a success or an error.
            override fun onAuthenticationFailed() {
                error(FingerprintCancelType.NOT_RECOGNIZED, context.getString(R.string.generique_empreinte_non_reconnue))
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                // The listener learns the prompt has closed before it hears why.
                listener.stopListening()
                error(
                    when (errorCode) {
                        BiometricPrompt.ERROR_HW_UNAVAILABLE, BiometricPrompt.ERROR_HW_NOT_PRESENT -> FingerprintCancelType.HARDWARE_UNAVAILABLE
                        BiometricPrompt.ERROR_NO_BIOMETRICS -> FingerprintCancelType.NONE_ENROLLED
                        // The negative button, labelled with the cancel text below, counts as the
                        // user cancelling.
                        BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_NEGATIVE_BUTTON -> FingerprintCancelType.USER_CANCELED
                        BiometricPrompt.ERROR_LOCKOUT -> FingerprintCancelType.LOCKOUT
                        BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> FingerprintCancelType.LOCKOUT_PERMANENT
                        BiometricPrompt.ERROR_TIMEOUT -> FingerprintCancelType.TIMEOUT
                        BiometricPrompt.ERROR_CANCELED -> FingerprintCancelType.CANCELED
                        else -> FingerprintCancelType.TECHNICAL
                    },
                    errString.toString()
                )
            }
        })
        // The builder requires the negative button text when device credentials are not allowed.
        prompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(R.string.p2p_validation_empreinte_titre))
                .setNegativeButtonText(context.getString(R.string.generique_annuler))
                .build()
        )
    }

    private fun error(type: FingerprintCancelType, message: String) {
        // Only error sets it, so a later success leaves the last cause in place.
        lastCancelType = type
        FingerprintAnalytics.fingerprintResult.value = false
        FingerprintAnalytics.fingerprintError.value = message
        listener.onFingerprintError(type, message)
    }
}
