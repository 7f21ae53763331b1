package app.pmp.ui

import android.view.View
import app.payment.pmp.PmpCoordinatorViewModel
import app.payment.pmp.PmpCoordinatorViewModel.PmpAction
import fr.fensavo.macarte.presentation.pmp.PmpPaymentFragment

/**
 * The buttons of the payment at the terminal: kind 1 offers the card's payment schemes, kind 0
 * goes back one step.
 */
class CvmRecord(private val kind: Int, private val fragment: PmpPaymentFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.viewModelLazy.value as PmpCoordinatorViewModel
        viewModel.dispatch(if (kind == 1) PmpAction.EvCheckSchemes else PmpAction.EvBackPressed)
    }
}
