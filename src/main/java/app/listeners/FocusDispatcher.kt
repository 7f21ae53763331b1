/*
 * Focus listener whose kind chooses the behaviour. Kind 2 logs and hides the keyboard from the
 * view that lost focus. Any other kind sets the target LargeEditTextLayout to Active on focus and
 * Validated on blur.
 */
package app.listeners

import android.view.View
import fr.fensavo.macarte.presentation.form_ui.LargeEditTextLayout
import android.util.Log
import app.async.hideKeyboard
import form.FieldState

class FocusDispatcher(
    val kind: Int,
    val target: Any?
) : View.OnFocusChangeListener {
    public override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (kind) {
            2 -> {
                // The listener sits on the FormEditTextLayout's field, so view is that field.
                Log.d("FOCUS", "closeKeyboardWhenFocusChange triggered $hasFocus")
                if (!hasFocus) {
                    view?.hideKeyboard()
                }

            }
            else -> {
                // For these kinds the target must be a LargeEditTextLayout, otherwise the cast
                // throws.
                val editTextLayout = (target as LargeEditTextLayout)
                if (hasFocus) {
                    editTextLayout.setState(FieldState.Active)
                } else {
                    editTextLayout.setState(FieldState.Validated)
                }

            }
        }
    }
}
