package app.paymentcode

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.TextView
import app.utils.fingerprint.FingerprintCancelType
import app.wallet.core.security.fingerprint.FingerprintResultListener
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.enrollment.paymentcodecreation.FingerprintAuthenticationDialogFragment
import fr.fensavo.macarte.presentation.enrollment.paymentcodecreation.PaymentCodeCreationFragment

/**
 * The fingerprint's activation on the payment-code screen: the legal mentions first; once they
 * are accepted, the fingerprint dialog, and only a recognised fingerprint goes on to the
 * activation.
 */
class BiometricDialogHelper(private val fragment: PaymentCodeCreationFragment) : FingerprintResultListener {

    private var legalNotices: Dialog? = null
    private var onAccept: () -> Unit = EMPTY_CALLBACK2
    private var onRefuse: () -> Unit = EMPTY_CALLBACK2

    /** Shows the legal mentions in [context]; [onAccept] runs after a recognised fingerprint, [onRefuse] otherwise. */
    fun show(context: Context, onRefuse: () -> Unit, onAccept: () -> Unit) {
        this.onAccept = onAccept
        this.onRefuse = onRefuse
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.popin_legal_notices)
        dialog.findViewById<TextView>(R.id.textViewFingerPrintLegalNoticesDescription)!!.text =
            context.getString(R.string.generique_bio_mentionsJuridiques_descriptif)
        dialog.findViewById<Button>(R.id.buttonFingerPrintLegalNoticesAccept)!!.setOnClickListener {
            dialog.dismiss()
            showFingerprintDialog()
        }
        dialog.findViewById<Button>(R.id.buttonFingerPrintLegalNoticesRefuse)!!.setOnClickListener {
            dialog.dismiss()
            this.onRefuse()
        }
        legalNotices = dialog
        dialog.show()
    }

    private fun showFingerprintDialog() {
        if (!fragment.isAdded) return
        val dialog = FingerprintAuthenticationDialogFragment()
        dialog.listener = this
        dialog.show(fragment.childFragmentManager, DIALOG_TAG)
    }

    override fun notifySuccess(success: Boolean) {
        if (success) onAccept() else onRefuse()
    }

    /** Shows the engine's refusal in the fingerprint dialog, or over the screen once it is closed. */
    fun showFailure(errString: String) {
        val dialog = fingerprintDialog()
        if (dialog != null && dialog.isVisible) {
            dialog.onFingerprintError(FingerprintCancelType.TECHNICAL, errString)
        } else {
            (fragment.activity as? BaseActivity)?.showDialog(null, errString, fragment.getString(R.string.generique_daccord))
        }
    }

    /** Closes the legal mentions and the fingerprint dialog, whichever shows. */
    fun dismiss() {
        legalNotices?.dismiss()
        legalNotices = null
        fingerprintDialog()?.dismissAllowingStateLoss()
    }

    private fun fingerprintDialog(): FingerprintAuthenticationDialogFragment? =
        if (fragment.isAdded) fragment.childFragmentManager.findFragmentByTag(DIALOG_TAG) as? FingerprintAuthenticationDialogFragment else null

    companion object {
        /** The tag the payment-code screen looks its fingerprint dialog up by. */
        const val DIALOG_TAG = "fingerprint_dialog"
    }
}
