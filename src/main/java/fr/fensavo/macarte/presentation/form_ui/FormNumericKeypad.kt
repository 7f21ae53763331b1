/*
 * A numeric keypad view that inflates its layout into itself and exposes its eleven keys as an
 * array in the order 1 to 9, then 0, then comma. It also attaches a KeypadLoginClickListener built
 * on this keypad to the login button. Each array index matches a position in KEY_LABELS, so index
 * 9 is the zero key and index 10 is the comma key.
 */
package fr.fensavo.macarte.presentation.form_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import fr.fensavo.macarteca.R
import fr.fensavo.macarte.databinding.FormKeypadBinding
import fr.fensavo.macarte.presentation.keypad.BaseKeypad
import fr.fensavo.macarte.presentation.keypad.KeypadLoginClickListener

class FormNumericKeypad @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : BaseKeypad(context, attrs, 0) {

    lateinit var formKeypadBinding: FormKeypadBinding

    lateinit var arrayButtons: Array<TextKeypadButton>
    override lateinit var buttonLoginForm: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.form_keypad, this, false).run {
            addView(this)
            formKeypadBinding = FormKeypadBinding.bind(this)
        }
        // This overrides the BaseKeypad property, and it must be set from the binding before the
        // click listener is attached at the end of init.
        buttonLoginForm = formKeypadBinding.buttonLoginForm
        arrayButtons = arrayOf(
            formKeypadBinding.button1,
            formKeypadBinding.button2,
            formKeypadBinding.button3,
            formKeypadBinding.button4,
            formKeypadBinding.button5,
            formKeypadBinding.button6,
            formKeypadBinding.button7,
            formKeypadBinding.button8,
            formKeypadBinding.button9,
            formKeypadBinding.button0,
            formKeypadBinding.buttonComma
        )
        // The keys' labels follow that order (the layout's text attributes are not read here); the
        // keys start in their loading state, so they are shown.
        arrayButtons.forEachIndexed { index, key -> if (key.text.isEmpty()) key.text = KEY_LABELS[index].toString() }
        // All eleven keys are passed as varargs once their labels have been filled in.
        FormRandomKeypad.showKeyButtons(*arrayButtons)
        buttonLoginForm.setOnClickListener(KeypadLoginClickListener(this))
    }

    private companion object {
        /**
         * Holds one character per key in arrayButtons order; a key whose text is already non-empty
         * keeps it.
         */
        const val KEY_LABELS = "1234567890,"
    }
}
