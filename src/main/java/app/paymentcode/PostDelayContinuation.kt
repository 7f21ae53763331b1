/*
 * Only a zero delay restores the fragment's keypad and hides the loader, the latter only if the
 * activity is a BaseActivity; other durations do nothing.
 */
package app.paymentcode

import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.enrollment.paymentcodecreation.PaymentCodeCreationFragment
import kotlin.time.Duration

class PostDelayContinuation(
    private val fragment: PaymentCodeCreationFragment
) {

    fun run(delayDuration: Duration) {
        if (delayDuration == Duration.ZERO) {
            fragment.restoreKeypad()
            (fragment.activity as? BaseActivity)?.hideLoader()
        }
    }
}
