package app.core.main.ui.pmp.views

import android.view.View
import fr.fensavo.macarte.presentation.pmp.views.PmpPaymentErrorFragment

/** The retry button of the payment error screen hands the retry to the screen's listener. */
class RetryClickListener(private val fragment: PmpPaymentErrorFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.listener?.onRetry()
    }
}
