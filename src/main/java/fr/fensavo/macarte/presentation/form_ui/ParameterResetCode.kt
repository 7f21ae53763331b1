/*
 * A settings row with an icon, a label and either a switch or a reset button, chosen by the
 * shouldShowSwitch attribute. The constructor inflates into this FrameLayout, checks that every
 * child exists, the barrier included, binds them and then applies the attributes. Clicks on the
 * inner ConstraintLayout go to a ClickDispatcher built with this view. setOnClickListener only
 * stores its listener in clickListener instead of attaching it to the frame.
 */
package fr.fensavo.macarte.presentation.form_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SwitchTextBinding
import androidx.viewbinding.ViewBindings
import app.dispatch2.Styleables
import app.listeners.ClickDispatcher
import app.di.LayoutIds
import app.di.ViewIds

/**
 * Composant Parameter reset
 */
class ParameterResetCode @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs, 0) {

    val binding: SwitchTextBinding
    /**
     * The same SwitchCompat as binding.switchReset, exposed to callers; it is assigned inside the
     * try block, once binding exists.
     */
    val switch: SwitchCompat

    init {
        LayoutInflater.from(context).inflate(LayoutIds.parameter_reset_code_layout, this)
        // The barrier must be present in the layout but is not kept in the binding
        ViewBindings.findChildViewById(this, ViewIds.barrier) as Barrier? ?: NPE(ViewIds.barrier)
        binding = SwitchTextBinding(
            this,
            ViewBindings.findChildViewById(this, ViewIds.buttonReset) as TextView? ?: NPE(ViewIds.buttonReset),
            ViewBindings.findChildViewById(this, ViewIds.constraintLayout) as ConstraintLayout? ?: NPE(ViewIds.constraintLayout),
            ViewBindings.findChildViewById(this, ViewIds.imageViewIconField) as ImageView? ?: NPE(ViewIds.imageViewIconField),
            ViewBindings.findChildViewById(this, ViewIds.switchReset) as SwitchCompat? ?: NPE(ViewIds.switchReset),
            ViewBindings.findChildViewById(this, ViewIds.textViewField) as TextView? ?: NPE(ViewIds.textViewField)
        )
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            Styleables.ParameterResetCode,
            defaultValue,
            defaultValue,
        )
        try {
            // getDrawable and getString return null when the attribute is absent, which leaves the
            // icon and the label empty.
            val resetCodeIcon = styledAttributes.getDrawable(
                Styleables.ParameterResetCode_fieldIcon,
            )
            val resetCodeText = styledAttributes.getString(
                Styleables.ParameterResetCode_fieldText,
            )
            val shouldShowSwitch = styledAttributes.getBoolean(
                Styleables.ParameterResetCode_shouldShowSwitch,
                false,
            )

            binding.imageViewIconField.setImageDrawable(resetCodeIcon)
            binding.textViewField.text = resetCodeText
            binding.constraintLayout.setOnClickListener(ClickDispatcher(20, this))
            switch = binding.switchReset

            // Exactly one of the switch and the reset button is visible; GONE removes the other
            // one from the layout entirely.
            if (shouldShowSwitch) {
                binding.switchReset.visibility = View.VISIBLE
                binding.buttonReset.visibility = View.GONE
            } else {
                binding.switchReset.visibility = View.GONE
                binding.buttonReset.visibility = View.VISIBLE
            }
        } finally {
            styledAttributes.recycle()
        }
    }

    private fun NPE(id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Holds whatever was last passed to setOnClickListener, or null; only this class can change
     * it.
     */
    var clickListener: OnClickListener? = null
        private set
    /**
     * Overrides View's method, so nothing is registered on the frame itself and the listener is
     * only stored.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }

    private companion object {
        const val defaultValue = 0
    }

}
