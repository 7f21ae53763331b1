/*
 * Handles a click on a bottom-sheet button: buttonType 0 enables the fragment's legal mentions,
 * any other value disables them, and the dialog is dismissed either way.
 */
package app.paymentcode

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import fr.fensavo.macarte.presentation.enrollment.paymentcodecreation.PaymentCodeCreationFragment

class DialogButtonListener(
    private val fragment: PaymentCodeCreationFragment,
    private val dialog: BottomSheetDialog,
    private val buttonType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (buttonType == 0) {
            fragment.setLegalMentionsEnabled(true)
        } else {
            fragment.setLegalMentionsEnabled(false)
        }
        dialog.dismiss()
    }
}
