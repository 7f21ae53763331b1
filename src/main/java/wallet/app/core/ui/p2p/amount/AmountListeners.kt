package wallet.app.core.ui.p2p.amount

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import fr.fensavo.macarte.presentation.form_ui.TextKeypadButton
import fr.fensavo.macarte.presentation.p2p.P2pAction
import fr.fensavo.macarte.presentation.p2p.P2pStep
import fr.fensavo.macarte.presentation.p2p.P2pViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import wallet.app.core.ui.form.amount.AmountFieldView

/** The transfer's view model that the amount step shares with its activity. */
internal fun AmountFieldView.flowViewModel(): P2pViewModel = (this as Fragment).requireActivity().getViewModel()

/** The amount is typed on the app's keypad only: touches on the field do not open the system's keyboard. */
class AmountTouchListener(private val editText: EditText) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) editText.requestFocus()
        return true
    }
}

/** A digit or the comma of the keypad types itself after the amount. */
class KeypadButtonClickListener(
    private val amountFieldView: AmountFieldView,
    private val button: TextKeypadButton
) : View.OnClickListener {
    override fun onClick(view: View) = amountFieldView.flowViewModel().typeAmount(button.text)
}

/** The keypad's backspace erases the amount's last character. */
class BackspaceClickListener(private val amountFieldView: AmountFieldView) : View.OnClickListener {
    override fun onClick(view: View) = amountFieldView.flowViewModel().typeAmount(null)
}

/** The keypad's confirm button takes the amount and goes on. */
class SubmitClickListener(private val amountFieldView: AmountFieldView) : View.OnClickListener {
    override fun onClick(view: View) = amountFieldView.flowViewModel().dispatch(P2pAction.AmountConfirmed)
}

/** The link under the ceiling message shows what the ceilings leave. */
class ErrorClickListener(private val amountFieldView: AmountFieldView) : View.OnClickListener {
    override fun onClick(view: View) = amountFieldView.flowViewModel().dispatch(P2pAction.Edit(P2pStep.CEILING_INFO))
}
