/*
 * A keypad button with a loading frame, built on LoadingButton by giving it its button and loading
 * views from a ButtonFrameBinding. Setting tag or text updates both the field and the inner
 * Button.
 */
package fr.fensavo.macarte.presentation.form_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ButtonFrameBinding
import androidx.viewbinding.ViewBindings
import app.dispatch2.Styleables
import app.form.LoadingButton
import app.di.LayoutIds
import app.di.ViewIds

class TextKeypadButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)  :
    LoadingButton(context, attrs, 0) {

    val binding: ButtonFrameBinding
    /**
     * These getters read binding, so they work only after binding is set in init; the base class
     * reaches the views through them.
     */
    override val button: View get() = binding.button
    override val loading: FrameLayout get() = binding.frame
    /**
     * A byte that is also copied to the inner button's tag, where it is stored boxed as an object.
     */
    var tag: Byte = 0
        set(value) {
            field = value
            button.tag = value
        }
    var text: String = ""
        set(value) {
            field = value
            binding.button.text = value
        }

    init {
        val rootFrame = LayoutInflater.from(context)
            .inflate(LayoutIds.keypad_text_button, this, false)
        binding = ButtonFrameBinding(
            rootFrame as ConstraintLayout,
            ViewBindings.findChildViewById(rootFrame, ViewIds.keypadTextButton) as Button? ?: rootFrame.addNPE(ViewIds.keypadTextButton),
            ViewBindings.findChildViewById(rootFrame, ViewIds.loading) as FrameLayout? ?: rootFrame.addNPE(ViewIds.loading)
        )
        // Attaches the base class's clickListeners to the inner Button, then calls showLoading
        // before the frame is added to this view.
        button.setOnClickListener(clickListeners)
        showLoading()
        addView(rootFrame)
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            Styleables.TextKeypadButton,
            defaultValue,
            defaultValue,
        )
        try {
            // Assigning through the setter also puts the text on the button; a missing attribute
            // gives an empty label.
            text = styledAttributes.getString(Styleables.TextKeypadButton_text) ?: defaultTextValue
        } finally {
            styledAttributes.recycle()
        }
    }

    private fun View.addNPE(id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    private companion object {
        const val defaultValue = 0
        const val defaultTextValue = ""
    }
}
