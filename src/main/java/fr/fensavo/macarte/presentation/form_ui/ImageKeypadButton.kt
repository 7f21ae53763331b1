/*
 * Builds a keypad key from an image button and a loading frame, and exposes both to LoadingButton
 * through the button and loading overrides, so shared ready and loading logic such as
 * FormRandomKeypad.showKeyButtons works on it. The key starts in its loading state, and its image
 * comes from the imageSrc attribute.
 */
package fr.fensavo.macarte.presentation.form_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageButtonFrameBinding
import androidx.viewbinding.ViewBindings
import app.form.LoadingButton
import app.di.DrawableResources
import app.di.LayoutIds
import app.di.ViewIds
import app.dispatch2.Styleables

class ImageKeypadButton : LoadingButton {

    val binding: ImageButtonFrameBinding

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet, 0) {
        val view = LayoutInflater.from(context).inflate(LayoutIds.keypad_image_button, this, false)

        // A missing view fails with its resource name
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val button = ViewBindings.findChildViewById(view, ViewIds.keypadImageButton) as ImageButton? ?: missingView(ViewIds.keypadImageButton)
        val loading = ViewBindings.findChildViewById(view, ViewIds.loading) as FrameLayout? ?: missingView(ViewIds.loading)

        binding = ImageButtonFrameBinding(view as ConstraintLayout, button, loading)

        // Clicks are routed to the clickListeners object inherited from LoadingButton.
        button.setOnClickListener(clickListeners)
        // Called before addView, so the key is already in its loading state when it joins the
        // layout.
        showLoading()
        addView(view)

        val attributes = context.theme.obtainStyledAttributes(attributeSet, Styleables.ImageKeypadButton, 0, 0)

        try {
            // Falls back to the blank drawable when imageSrc is not set.
            val imageSrc = attributes.getResourceId(Styleables.ImageKeypadButton_imageSrc, DrawableResources.blank)
            button.setImageResource(imageSrc)
        } finally {
            attributes.recycle()
        }
    }

    override val button: View get() {
        return binding.imageButton
    }

    override val loading: FrameLayout get() {
        return binding.frame
    }
}
