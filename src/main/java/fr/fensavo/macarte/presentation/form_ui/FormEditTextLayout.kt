/*
 * Builds a form input row from an inflated layout holding a label, an edit text, a euro sign, an
 * icon and an error text, then configures it from XML attributes. The init block inflates and
 * binds the children, wires the icon's click listener and the focus listeners, and only then reads
 * the styled attributes, which need the binding. Focus changes reach the edit text through one
 * holder whose list is filled by addFocusChangeListener. Callers then drive the row through text,
 * setError and clearError, showSuccess, enable and disable, and the text-watcher methods.
 */
package fr.fensavo.macarte.presentation.form_ui

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import binding.FormEditTextLayoutBinding
import androidx.viewbinding.ViewBindings
import core.FocusListenerHolder
import app.core2.SwitchingTextWatcher
import app.dispatch2.Colors
import app.dispatch2.Styleables
import form.CardSelectionCallback
import form.DisplayMode
import app.form.EditTextClickListener
import app.form.FocusColorListener
import form.SelectionActionCallback
import app.di.LayoutIds
import app.di.StringResources
import app.di.ViewIds
import kotlin.math.roundToInt

/**
 * JvmOverloads generates both the (Context) and (Context, AttributeSet) constructors, so the view
 * can be built in code or inflated from XML.
 */
class FormEditTextLayout @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    val initialized: Boolean = true
    /**
     * This same instance is set as the edit text's focus listener in init, and
     * addFocusChangeListener adds to its listeners list.
     */
    private val focusListener = FocusListenerHolder()
    var binding: FormEditTextLayoutBinding
    var listener: CardSelectionCallback? = null
    /**
     * Read from the switchMaxTextLength attribute; 0, the value when the attribute is absent,
     * means no length filter is installed.
     */
    var maxLengthText: Int = 0
    var previousValue: String? = null
    var initialValue: String? = null
    var currentValue: String? = null

    init {
        //Inflating the layout and binding its child views
        val root = LayoutInflater.from(context).inflate(LayoutIds.form_edit_text_layout, this, false)
        addView(root)
        //Every child view of the layout is required
        fun requireChild(id: Int): View = ViewBindings.findChildViewById(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // Children are passed by position, so their order must match the binding constructor's
        // parameters.
        binding = FormEditTextLayoutBinding(
                root as ConstraintLayout,
                requireChild(ViewIds.editTextForm) as AppCompatEditText,
                requireChild(ViewIds.errorBackground),
                requireChild(ViewIds.euro_sign) as TextView,
                requireChild(ViewIds.imageViewForm) as ImageView,
                requireChild(ViewIds.textViewError) as TextView,
                requireChild(ViewIds.textViewLabel) as TextView
        )

        with(binding.imageViewForm) {
            // Mode 0 is the default icon action; initializeFromAttributes replaces this listener
            // with mode 1 when the field is a showable password.
            setOnClickListener(EditTextClickListener(binding, this@FormEditTextLayout, 0))
        }

        // Registered through the holder, so this colour listener only receives focus events once
        // the holder is installed on the next line.
        addFocusChangeListener(FocusColorListener(this, context, binding.editTextForm))

        binding.editTextForm.onFocusChangeListener = focusListener

        //Reads the XML attributes of the view
        initializeFromAttributes(context, attributeSet)
    }

    /********************
     * USED METHODS     *
     *******************/
    var text: String?
        get() = binding.editTextForm.text.toString()
        set(value) {
            // A null value is ignored and leaves the current text in place.
            if (value != null) {
                with(binding.editTextForm) {
                    setText(Editable.Factory.getInstance().newEditable(value))
                    // Puts the cursor after the new text; for "12" the selection becomes 2.
                    // Setting text also notifies every attached TextWatcher.
                    setSelection(length())
                }
            }
        }

    fun setError(message: String) {
        // The icon's visibility is left as it was.
        binding.errorBackground.visibility = View.VISIBLE
        binding.textViewError.text = message
    }

    fun disable() {
        binding.editTextForm.isEnabled = false
        // Only the euro sign's colour changes with the enabled state; the label and icon keep
        // theirs.
        binding.euroSign.setTextColor(ContextCompat.getColor(context,
                Colors.grey_600
        ))
    }

    fun enable() {
        binding.editTextForm.isEnabled = true
        binding.euroSign.setTextColor(ContextCompat.getColor(context,
                Colors.grey_700
        ))
    }

    /********************
     * USED ELEMENTS     *
     *******************/
    // <editor-fold desc="Used Elements">
    val editText: AppCompatEditText
        get() = binding.editTextForm

    var inputType: Int
        get() = editText.inputType
        set(value) {
            // Setting this after a password field is configured replaces its password input type.
            editText.inputType = value
        }

    var hint: String
        get() = editText.hint.toString()
        set(value) {
            editText.hint = value
        }

    var label: String
        get() = binding.textViewLabel.text.toString()
        set(value) {
            with(binding.textViewLabel) {
                // Makes the label visible again even if it was hidden for lacking a label
                // attribute.
                visibility = View.VISIBLE
                text = value
            }
        }

    fun clearError() {
        // INVISIBLE keeps the error area's space reserved, so the row does not shift when errors
        // come and go.
        binding.errorBackground.visibility = View.INVISIBLE
        binding.textViewError.text = null
    }

    /** The value is accepted: no error is left, and the field's icon shows. */
    fun showSuccess() {
        clearError()
        binding.imageViewForm.visibility = View.VISIBLE
    }

    /** The value typed becomes the field's accepted value. */
    fun markValid() {
        // The getter returns a String from the edit text, so currentValue holds a snapshot of the
        // current text.
        currentValue = text
    }

    fun addFocusChangeListener(focusChangeListener: View.OnFocusChangeListener) {
        focusListener.listeners.add(focusChangeListener)
    }

    /**
     * Tracks only watchers added through addTextWatcher; the SwitchingTextWatcher attached during
     * attribute reading is not in this list.
     */
    private val textWatchers: MutableList<TextWatcher> by lazy { mutableListOf() }

    fun addTextWatcher(watcher: TextWatcher) {
        textWatchers.add(watcher)
        binding.editTextForm.addTextChangedListener(watcher)
    }

    fun removeTextWatcher(watcher: TextWatcher) {
        textWatchers.remove(watcher)
        binding.editTextForm.removeTextChangedListener(watcher)
    }

    // </editor-fold>

    // @formatter:off

    /**********************
     * PRIVATE FUNCTIONS  *
     *********************/
    private fun initializeFromAttributes(context: Context, attrs: AttributeSet?) = with(binding) {

        // Zero default style attribute and resource mean values come only from the XML attributes
        // and the theme; the finally block recycles the array even if parsing throws.
        context.theme.obtainStyledAttributes(attrs, Styleables.FormEditTextLayout, 0, 0).apply {
            try {

                // The listener is picked up only when the hosting context implements the callback;
                // otherwise it stays null until assigned.
                if (context is CardSelectionCallback) listener = context

                //getting the start drawable
                val drawableStart = getDrawable(Styleables.FormEditTextLayout_switchImageStart)

                with(binding) {
                    with(textViewLabel) {
                        // Without a label attribute the label takes no space.
                        getString(Styleables.FormEditTextLayout_switchTextLabel)?.let { this.text = it }
                                ?: run { this.visibility = View.GONE }
                    }
                    with(editTextForm) {
                        // Falls back to the default text resource when no hint attribute is given.
                        hint = getString(Styleables.FormEditTextLayout_switchTextHint)
                                ?: context.getString(StringResources.default_text)
                        setCompoundDrawablesWithIntrinsicBounds(
                                drawableStart,
                                null,
                                null,
                                null
                        )
                    }
                    imageViewForm.setImageDrawable(getDrawable(Styleables.FormEditTextLayout_switchTextIcon))
                    //Setting up the custom selection action mode
                    editTextForm.customSelectionActionModeCallback = SelectionActionCallback()

                    //Showing the symbole of the euro
                    val showEuro = getBoolean(Styleables.FormEditTextLayout_euroVisible, false)
                    with(euroSign) {
                        visibility = if (showEuro) View.VISIBLE else View.GONE
                    }
                    //Whether the input is a password whose text can be shown
                    val canShowText = getString(Styleables.FormEditTextLayout_switchCanShowText)?.let {
                        it.toBoolean()
                    } ?: false
                    // Added straight to the edit text, so removeTextWatcher cannot detach it.
                    binding.editTextForm.addTextChangedListener(SwitchingTextWatcher(4, this@FormEditTextLayout))
                    //Hiding the text as a password
                    if (canShowText) {
                        editTextForm.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        editTextForm.transformationMethod = PasswordTransformationMethod()
                        with(imageViewForm) {
                            //Setting the imageViewForm as a clickable one
                            isClickable = true
                            setOnClickListener(EditTextClickListener(binding, this@FormEditTextLayout, 1))
                        }
                    }

                    //Limiting the length of the editText with an input filter
                    maxLengthText = getString(Styleables.FormEditTextLayout_switchMaxTextLength)
                            ?.let {
                                it.toInt()
                            }
                            ?: 0

                    if (maxLengthText > 0) setMaxLength(maxLengthText)
                    //Defining different behaviour for the editText inputs based on the expected results
                    val defaultDisplayMode = DisplayMode.Small
                    // A missing attribute gives -1 and falls back to Small; otherwise the value is
                    // used as the enum ordinal, and an ordinal past the last constant throws.
                    val displayModeValue = getInt(Styleables.FormEditTextLayout_displayMode, -1)
                    val displayModeEnum =
                            if (displayModeValue >= 0) DisplayMode.values()[displayModeValue]
                            else defaultDisplayMode
                    when (displayModeEnum) {
                        DisplayMode.Small -> {
                            editTextForm.maxLines = 1
                        }
                        DisplayMode.Large -> {
                            with(editTextForm) {
                                // Reassigning the layout params makes the view request a new
                                // layout with the wrap-content height.
                                layoutParams = layoutParams.also {
                                    it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                }
                                // 80 dp converted with the system display density, not the
                                // context's; a density of 2.0 gives 160 px.
                                minHeight = (80 * Resources.getSystem().displayMetrics.density).roundToInt()
                                minLines = 2
                            }

                        }
                    }
                    // Only the error text is hidden; setError still shows the error background.
                    getString(Styleables.FormEditTextLayout_hideError)?.let {
                        if (it.toBoolean()) {
                            textViewError.visibility = View.GONE
                        }
                    }
                }
            } finally {
                recycle()
            }
        }
    }

    //This function is in charge of limiting the length of the input
    private fun setMaxLength(maxLength: Int) {
        // The single-element array replaces any filters the edit text already had.
        val filterArray = arrayOfNulls<InputFilter>(1)
        val lengthFilter = InputFilter.LengthFilter(maxLength)
        filterArray[0] = lengthFilter
        binding.editTextForm.filters = filterArray as Array<InputFilter?>
    }

    // @formatter:on
}
