package app.listeners

import android.view.View
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout
import fr.fensavo.macarte.presentation.form_ui.LargeEditTextLayout
import formui.FieldState
import app.storage.AppHelper

/**
 * The same kind-and-target scheme as the click dispatcher applies, and target must match the
 * branch's cast.
 */
class FocusDispatcher(
    val kind: Int,
    val target: Any?
) : View.OnFocusChangeListener {
    public override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val req = target as EnrollmentRequest
                req.updateIconVisibility(req.shouldShowIcon())
            }
            1 -> {
                val k = target as DropdownToggle
                k.focused = hasFocus
                k.refresh()
                // Losing focus collapses the dropdown and clears popupDirty, which the touch
                // handler sets after each toggle.
                if (!hasFocus) {
                    k.setExpanded(false)
                    k.popupDirty = false
                }

            }
            2 -> {
                val editTextLayout = (target as FormEditTextLayout)
                com.bumptech.glide.c_2.u(editTextLayout, "closeKeyboardWhenFocusChange triggered $hasFocus", "FOCUS")
                // The keyboard is hidden only on focus loss. Gaining focus leaves it alone.
                if (!hasFocus) {
                    AppHelper.hideKeyboard(editTextLayout.binding.editTextForm)
                }

            }
            else -> {
                val editTextLayout = (target as LargeEditTextLayout)
                // Any focus loss marks the field Validated, whatever it contains.
                if (hasFocus) {
                    editTextLayout.setState(FieldState.Active)
                } else {
                    editTextLayout.setState(FieldState.Validated)
                }

            }
        }
    }
}
