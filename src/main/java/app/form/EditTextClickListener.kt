/*
 * Handles clicks on a form field's trailing icon, with the behavior fixed by the mode passed at
 * construction. Mode 0 empties the text, hides the icon, refocuses the field and shows the
 * keyboard when the layout is initialized, then tells the layout's listener. Any other mode
 * switches the field between plain and masked text. The edit text is read through this listener's
 * own binding, while the toggle icon is set through the layout's binding.
 */
package app.form

import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.async.showKeyboard
import androidx.appcompat.content.res.AppCompatResources
import binding.FormEditTextLayoutBinding
import app.dispatch2.Drawables
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout

/**
 * Click handling for [FormEditTextLayout]: clear button (mode 0) or password visibility toggle.
 */
public class EditTextClickListener(
    private val binding: FormEditTextLayoutBinding,
    private val layout: FormEditTextLayout,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            // Clear Button
            0 -> {
                binding.editTextForm.setText("")
                binding.imageViewForm.visibility = View.INVISIBLE

                // When the layout is not initialized, the field is still cleared and the listener
                // is still notified, but focus and the keyboard are left alone.
                if (layout.initialized) {
                    with(layout.binding) {
                        editTextForm.requestFocus()
                        editTextForm.showKeyboard()
                    }
                }

                // The screen that listens to the field hears that it was emptied.
                layout.listener?.onFieldCleared(layout)
            }
            // Password visibility toggle
            else -> {
                val editText = binding.editTextForm
                // Only these two exact input types toggle; any other value leaves the field
                // unchanged.
                if (editText.inputType == InputType.TYPE_CLASS_TEXT) {
                    // Masking sets ic_eye_on as the icon, and unmasking sets ic_eye_off.
                    editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    layout.binding.imageViewForm.setImageDrawable(
                        AppCompatResources.getDrawable(layout.context, Drawables.ic_eye_on)
                    )
                    // The transformation is set after the input type, so what the field displays
                    // follows this explicit choice.
                    editText.transformationMethod = PasswordTransformationMethod()
                } else if (editText.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    editText.inputType = InputType.TYPE_CLASS_TEXT
                    layout.binding.imageViewForm.setImageDrawable(
                        AppCompatResources.getDrawable(layout.context, Drawables.ic_eye_off)
                    )
                    editText.transformationMethod = HideReturnsTransformationMethod()
                }
            }
        }
    }
}
