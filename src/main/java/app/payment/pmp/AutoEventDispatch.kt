/*
 * A no-argument function object that, when invoked, sends one of three actions to a
 * PmpAutoViewModel, picked by kind, and returns the result of sendAction.
 */
package app.payment.pmp

import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoAction.EvAutoTimeout
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoAction.EvBioErrorRedirectToMpin
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoAction.EvFingerprintConfirmed

class AutoEventDispatch(
    val dispatch: PmpAutoViewModel,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // The kind selects which action is sent to the view model
        return when (kind) {
            0 -> dispatch.sendAction(EvAutoTimeout)
            // Every kind other than 0 and 1, negatives included, sends EvFingerprintConfirmed.
            1 -> dispatch.sendAction(EvBioErrorRedirectToMpin)
            else -> dispatch.sendAction(EvFingerprintConfirmed)
        }
    }
}
