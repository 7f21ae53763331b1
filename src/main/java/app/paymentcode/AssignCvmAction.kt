/*
 * Runs one of two deferred actions, chosen by callbackType, on the object passed as receiver. With
 * 0, it builds a biometric prompt from the payment-code screen's strings, makes that screen's
 * bioCallback the wallet client, and then starts fingerprint assignment through the screen's view
 * model. With any other value, it records mobile-PIN compatibility and pushes true into the view
 * model's CVM state.
 */
package app.paymentcode

import app.codec.PersistentStorage2
import app.payment2.WalletManager
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.enrollment.paymentcodecreation.PaymentCodeCreationFragment

class AssignCvmAction(
    val callbackType: Int,
    val receiver: Any
) : () -> Unit {

    override fun invoke() {
        // The receiver must match the branch's type; a mismatch throws ClassCastException.
        when (callbackType) {
            0 -> {
                // assignFingerPrint
                val fragment = receiver as PaymentCodeCreationFragment
                val info = BiometricInfo(
                    fragment.getString(R.string.enrolement_code_touch_id_popup_title),
                    fragment.getString(R.string.enrolement_code_touch_id_popup_explanation),
                    fragment.getString(R.string.generique_annuler),
                    fragment
                )
                val fingerprintClient = fragment.bioCallback
                val hceFingerMethod = { fragment.viewModel.startFingerprintAssign(info) }
                // The screen's wallet client is installed as listener before the assignment
                // request is started.
                WalletManager.walletClient = fingerprintClient
                hceFingerMethod()
            }
            else -> {
                // onAssignCvmSuccess
                val viewModel = receiver as CvmAssignViewModel
                PersistentStorage2.setBoolean(true, "is_mpin_compatible")
                viewModel._cvmState.value = true
            }
        }
    }
}
