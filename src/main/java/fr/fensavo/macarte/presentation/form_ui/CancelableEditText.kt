/*
 * An edit text that keeps its caret at the end of the text and copies each text passed to setText
 * into the public value field.
 */
package fr.fensavo.macarte.presentation.form_ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText

class CancelableEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs, androidx.appcompat.R.attr.editTextStyle) {
    /**
     * Holds the last text given to setText; typing by the user does not update it.
     */
    @JvmField
    var value: CharSequence? = null

    // Keeps the cursor pinned at the end of the text
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // Collapses any selection to the text length (0 when text is null), so taps or drags
        // always leave the caret at the end.
        setSelection(text?.length ?: 0)
        super.onSelectionChanged(selStart, selEnd)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        setValue(text)
    }

    fun setValue(value: CharSequence?) {
        this.value = value
    }
}
