/*
 * Inflates the keypad error layout into this view and takes a KeypadErrorListener from the hosting
 * context when the context implements one. It starts with the first failure text shown, the second
 * hidden and the retry text wired to a RetryClickListener built around this view. Calling
 * showFailedState then swaps the pin view for the retry text and stops the login button from
 * taking clicks.
 */
package fr.fensavo.macarte.presentation.form_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import app.wallet.core.databinding.FormKeypadErrorBinding
import app.wallet.core.ui.form.KeypadErrorListener
import app.wallet.core.ui.form.RetryClickListener

class FormRandomKeypadError @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs, NO_FLAGS) {

    companion object {
        private const val NO_FLAGS = 0
    }

    /**
     * Inflated as the property initialises, before the init block runs, so the bindings used there
     * already exist; attaching to this makes the layout's children its own.
     */
    val binding: FormKeypadErrorBinding = FormKeypadErrorBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays null when the context is not a listener, unless it is assigned from outside.
     */
    var listener: KeypadErrorListener? = null

    init {
        // Check if the context implements Listener
        if (context is KeypadErrorListener) {
            this.listener = context
        }

        // start state
        binding.textWhenFailedFirst.visibility = View.VISIBLE
        binding.textWhenFailedSecond.visibility = View.GONE
        binding.textViewRetry.apply {
            isClickable = true
            isFocusable = true
        }
        binding.textViewRetry.setOnClickListener(RetryClickListener(this))
    }

    /**
     * Leaves both failure texts as init set them.
     */
    fun showFailedState() {
        binding.pinView.visibility = View.GONE
        binding.textViewRetry.visibility = View.VISIBLE
        binding.buttonLoginForm.apply {
            isClickable = false
            isFocusable = false
        }
    }
}
