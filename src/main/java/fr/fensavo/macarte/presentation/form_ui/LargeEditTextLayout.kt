/*
 * A single-line form field: it inflates its layout and binds each required child, throwing
 * NullPointerException with the resource name if one is missing. It then applies the XML
 * attributes for the hint, the euro label's visibility and the maximum length. Callers drive its
 * look through setState and setError, which recolour or hide the divider, and they read or write
 * the text through the inner EditText. Text watchers passed to addTextWatcher are both kept in a
 * list and attached to the EditText.
 */
package fr.fensavo.macarte.presentation.form_ui

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.EditTextBinding
import androidx.viewbinding.ViewBindings
import app.dispatch2.Colors
import app.dispatch2.Fonts
import app.dispatch2.Styleables
import androidx.core.content.res.ResourcesCompat
import form.EmptyActionModeCallback
import form.FieldState
import app.listeners.FocusDispatcher
import app.di.LayoutIds
import app.di.StringResources
import app.di.ViewIds
import app.codec.StyledTypefaceSpan

class LargeEditTextLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null) : LinearLayout(
    context,
    attrs,
    0,
) {

    var binding: EditTextBinding
    /**
     * Created lazily, so the list exists only once a watcher is added; entries are only appended,
     * and nothing in this class removes them.
     */
    private val textWatchers: MutableList<TextWatcher> by lazy { mutableListOf() }

    init {
        // Inflated with attachToRoot false and then added explicitly, so root is the inflated
        // ConstraintLayout itself rather than this LinearLayout, which the cast below relies on.
        val root = LayoutInflater.from(context)
            .inflate(LayoutIds.large_edit_text_layout, this, false)
        addView(root)
        binding = EditTextBinding(
            root as ConstraintLayout,
            ViewBindings.findChildViewById(root, ViewIds.editTextForm) as AppCompatEditText? ?: addNPE(ViewIds.editTextForm, root),
            ViewBindings.findChildViewById(root, ViewIds.euro_sign) as TextView? ?: addNPE(ViewIds.euro_sign, root),
            ViewBindings.findChildViewById(root, ViewIds.textViewError) as TextView? ?: addNPE(ViewIds.textViewError, root),
            ViewBindings.findChildViewById(root, ViewIds.underlining) as View? ?: addNPE(ViewIds.underlining, root)
        )
        // The default style attribute and default style resource are both 0, so values come only
        // from the XML attributes and the theme.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            Styleables.LargeEditTextLayout,
            defaultValue,
            defaultValue
        )
        try {
            val font = ResourcesCompat.getFont(context, Fonts.montserrat_regular)
            val editText = binding.editText
            // Falls back to the default_text string when no hint attribute is given; that plain
            // hint is rewrapped with a font span just below.
            editText.hint = typedArray.getString(Styleables.LargeEditTextLayout_switchTextHint)
                ?: context.getString(StringResources.default_text)
            // The hint is drawn with the regular Montserrat font
            val styledHint = SpannableString(editText.hint)
            styledHint.setSpan(
                StyledTypefaceSpan(font ?: Typeface.DEFAULT),
                0,
                styledHint.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            editText.hint = styledHint
            editText.customSelectionActionModeCallback = EmptyActionModeCallback()
            if (typedArray.getBoolean(Styleables.LargeEditTextLayout_euroVisible, false)) {
                binding.labelText.visibility = View.VISIBLE
            } else {
                binding.labelText.visibility = View.GONE
            }
            // The max length is read as a string and parsed to an Int; an absent attribute yields
            // defaultValue, which is 0.
            val maxLength = typedArray.getString(Styleables.LargeEditTextLayout_switchMaxTextLength)
                ?.toInt() ?: defaultValue
            // Only a positive length installs a filter, so with 0 the EditText keeps its default
            // filters; for example, a value of 8 limits input to 8 characters.
            if (maxLength > defaultValue) {
                setMaxLength(maxLength)
            }
            binding.editText.onFocusChangeListener = FocusDispatcher(3, this)
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading or parsing an
            // attribute throws.
            typedArray.recycle()
        }
    }

    private fun addNPE(id: Int, view: View): Nothing =
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    private fun setMaxLength(maxLength: Int) {
        // Replaces the whole filter array, so any filter set on the EditText earlier is dropped.
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    fun addTextWatcher(watcher: TextWatcher) {
        textWatchers += watcher
        binding.editText.addTextChangedListener(watcher)
    }

    fun getEditText(): AppCompatEditText = binding.editText
    fun getText(): String = binding.editText.text.toString()

    /**
     * The divider turns danger-coloured first, then the message goes into hintText; a later
     * setState call does not clear this message.
     */
    fun setError(message: String) {
        setState(FieldState.InError)
        binding.hintText.text = message
    }

    fun setHint(value: String) {
        // Sets a plain string, so the font span applied to the hint in init does not carry over to
        // it.
        binding.editText.hint = value
    }

    fun setInputType(value: Int) {
        // setRawInputType changes the input type without replacing the EditText's key listener,
        // unlike setInputType.
        binding.editText.setRawInputType(value)
    }

    /**
     * Hidden uses INVISIBLE, so the divider keeps its space and the field does not shift; any
     * other FieldState leaves the divider unchanged.
     */
    fun setState(state: FieldState) {
        when (state) {
            FieldState.Active -> {
                binding.divider.visibility = View.VISIBLE
                binding.divider.setBackgroundColor(context.getColor(Colors.accent_2))
            }

            FieldState.Hidden -> {
                binding.divider.visibility = View.INVISIBLE
            }

            FieldState.InError -> {
                binding.divider.visibility = View.VISIBLE
                binding.divider.setBackgroundColor(context.getColor(Colors.danger_100))
            }

            else -> {}
        }
    }

    fun setText(value: String) {
        binding.editText.setText(Editable.Factory.getInstance().newEditable(value))
    }

    private companion object {
        /**
         * Zero serves both as the default style values and as the no-limit max length.
         */
        const val defaultValue = 0
    }
}
