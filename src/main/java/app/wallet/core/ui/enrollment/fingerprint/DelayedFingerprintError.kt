package app.wallet.core.ui.enrollment.fingerprint

import app.utils.fingerprint.FingerprintCancelType
import fr.fensavo.macarte.presentation.enrollment.paymentcodecreation.FingerprintAuthenticationDialogFragment

/**
 * Ends the fingerprint dialog after an error, once its message had time to show: the dialog
 * closes and its listener hears that no fingerprint was recognised.
 */
class DelayedFingerprintError(
    private val fragment: FingerprintAuthenticationDialogFragment,
    private val cancelType: FingerprintCancelType,
    private val errString: String
) : () -> Unit {

    override fun invoke() {
        android.util.Log.d(FingerprintAuthenticationDialogFragment.TAG, "fingerprint dialog closed after $cancelType $errString")
        if (fragment.isAdded) {
            fragment.dismissAllowingStateLoss()
        }
        fragment.listener.notifySuccess(false)
    }
}
