package ewallet.mobile.app.ui.enrollment.paymentcode

import android.app.Dialog

/** A payment-code screen that sets a new code in place of the one the wallet has. */
interface ResetScreenCallbacks {
    /** The confirmation step's texts. */
    fun setupViews()

    fun showPopin(dialog: Dialog, onClickButtonCancel: () -> Unit, onClickButtonAccept: () -> Unit)

    /** The engine took the new code. */
    fun showSuccessDialog()

    fun onCancelled()

    fun onError(errorMsg: String)
}
