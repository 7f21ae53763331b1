/*
 * Holds two buttons that always share one label, enabled state and click listener, and shows one
 * of them at a time. setBottomMargin picks which one: the second button when the margin is zero,
 * otherwise the first, lifted by the margin. The label and enabled state can also come from layout
 * attributes.
 */
package fr.fensavo.macarte.presentation.form_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import app.binding.ButtonPairBinding
import androidx.viewbinding.ViewBindings
import app.di.LayoutIds
import app.di.ViewIds
import app.dispatch2.Styleables

class KeyboardAwareButton @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet, 0) {

    val binding: ButtonPairBinding

    init {
        // Inflated with this view as the root, so the lookups below search this view's own
        // children.
        LayoutInflater.from(context).inflate(LayoutIds.keyboard_aware_button, this)

        // A missing view fails with its resource name
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val btnFs = ViewBindings.findChildViewById(this, ViewIds.fullscreen_button) as Button? ?: missingView(ViewIds.fullscreen_button)
        val btnKb = ViewBindings.findChildViewById(this, ViewIds.primary_button) as Button? ?: missingView(ViewIds.primary_button)
        // binding must be set before the attribute reads below, since isEnabled and setLabel go
        // through overrides that use it.
        binding = ButtonPairBinding(this, btnFs, btnKb)

        orientation = VERTICAL

        val attributes = context.theme.obtainStyledAttributes(attributeSet,
                Styleables.KeyboardAwareButton, 0, 0)

        try {
            // Defaults to enabled when android:enabled is absent; a missing text leaves both
            // labels as inflated.
            isEnabled = attributes.getBoolean(Styleables.KeyboardAwareButton_android_enabled, true)
            attributes.getString(Styleables.KeyboardAwareButton_android_text)?.also { label ->
                setLabel(label)
            }
        } finally {
            attributes.recycle()
        }
    }

    /**
     * With no bottom margin the second button is shown; otherwise the first button is shown,
     * lifted by the given bottom margin.
     */
    fun setBottomMargin(bottomMargin: Int) {
        if (bottomMargin == 0) {
            binding.secondButton.visibility = View.VISIBLE
            binding.firstButton.visibility = View.GONE
        } else {
            binding.firstButton.visibility = View.VISIBLE
            binding.secondButton.visibility = View.GONE
            // For example, setBottomMargin(48) shows the first button with a 48-pixel bottom
            // margin; reassigning layoutParams makes the view apply it.
            val layoutParams = (binding.firstButton.layoutParams as ViewGroup.MarginLayoutParams)
            layoutParams.bottomMargin = bottomMargin
            binding.firstButton.layoutParams = layoutParams
        }
    }

    /**
     * Does not call super, so only the two buttons change and this container's own enabled flag
     * stays as it was.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.secondButton.isEnabled = enabled
        binding.firstButton.isEnabled = enabled
    }

    fun setLabel(label: String) {
        binding.secondButton.text = label
        binding.firstButton.text = label
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        binding.secondButton.setOnClickListener(listener)
        binding.firstButton.setOnClickListener(listener)
    }
}
