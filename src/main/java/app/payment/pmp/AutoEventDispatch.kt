/*
 * Wraps a PmpAutoViewModel and an integer kind as a no-argument function: each call sends one
 * fixed action to the view model and returns whatever dispatch returns.
 */
package app.payment.pmp

import app.payment.pmp.PmpAutoViewModel.PmpAutoAction.EvAutoTimeout
import app.payment.pmp.PmpAutoViewModel.PmpAutoAction.EvBioErrorRedirectToMpin
import app.payment.pmp.PmpAutoViewModel.PmpAutoAction.EvFingerprintConfirmed

class AutoEventDispatch(
    val dispatch: PmpAutoViewModel,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // The kind selects which action is sent to the view model
        return when (kind) {
            0 -> dispatch.dispatch(EvAutoTimeout)
            // Every value other than 0 and 1, negatives included, falls through to
            // EvFingerprintConfirmed.
            1 -> dispatch.dispatch(EvBioErrorRedirectToMpin)
            else -> dispatch.dispatch(EvFingerprintConfirmed)
        }
    }
}
