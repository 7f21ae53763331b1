package app.form

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.dispatch2.Colors
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout

/**
 * Updates the label color, cursor position and clear icon of a [FormEditTextLayout] on focus change.
 */
public class FocusColorListener(
    private val layout: FormEditTextLayout,
    private val context: Context,
    private val editText: AppCompatEditText
) : View.OnFocusChangeListener {
    /**
     * Label colour and icon state are rebuilt from hasFocus and the current text on every focus
     * change.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            layout.binding.textViewLabel.setTextColor(
                context.getColor(
                    Colors.text_major
                )
            )
            // Puts the cursor at the end of the text; null text counts as length 0, so the
            // selection is 0.
            val position = editText.text?.length ?: 0
            editText.setSelection(position)
        } else {
            layout.binding.textViewLabel.setTextColor(
                context.getColor(
                    Colors.grey_700
                )
            )
        }

        // Clear icon is only shown while focused with text present
        if (hasFocus && editText.text?.length ?: 0 > 0) {
            layout.binding.imageViewForm.visibility = View.VISIBLE
        } else {
            layout.binding.imageViewForm.visibility = View.INVISIBLE
        }
    }
}
