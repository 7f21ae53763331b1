/*
 * Turns an integer code into a PmpCoordinatorViewModel action when invoked, dispatches it and
 * returns the result of dispatch.
 */
package app.payment.pmp

import app.payment.pmp.PmpCoordinatorViewModel.PmpAction.EvBioErrorRedirectToMpin
import app.payment.pmp.PmpCoordinatorViewModel.PmpAction.EvFingerprintConfirmed

internal class PmpActionLambda(
    private val viewModel: PmpCoordinatorViewModel,
    private val actionType: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // Only 0 selects EvBioErrorRedirectToMpin; any other code, such as 1 or -5, selects
        // EvFingerprintConfirmed.
        val action = when (actionType) {
            0 -> EvBioErrorRedirectToMpin
            else -> EvFingerprintConfirmed
        }
        return viewModel.dispatch(action)
    }
}
