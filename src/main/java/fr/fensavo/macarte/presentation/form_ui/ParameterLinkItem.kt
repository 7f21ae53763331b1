/*
 * A row showing an icon and a label, configured from XML. It inflates its layout straight into
 * this FrameLayout, binds the required children, then applies the linkIcon, linkText and
 * android:background attributes. After construction, setIcon, setText and setBackground change the
 * same views at runtime.
 */
package fr.fensavo.macarte.presentation.form_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageTextBinding
import androidx.viewbinding.ViewBindings
import app.dispatch2.Styleables
import app.di.LayoutIds
import app.di.StringResources
import app.di.ViewIds

class ParameterLinkItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(
        context,
        attrs,
        0,
    ) {

    val binding: ImageTextBinding

    init {
        // Inflated with this as the parent and attached, so the children sit directly inside this
        // view and the binding root is this.
        LayoutInflater.from(context).inflate(LayoutIds.parameter_linkitem_layout, this)
        binding = ImageTextBinding(
            this,
            ViewBindings.findChildViewById(this, ViewIds.itemLayout) as ConstraintLayout? ?: NPE(ViewIds.itemLayout),
            ViewBindings.findChildViewById(this, ViewIds.linkIcon) as ImageView? ?: NPE(ViewIds.linkIcon),
            ViewBindings.findChildViewById(this, ViewIds.linkText) as TextView? ?: NPE(ViewIds.linkText)
        )
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            Styleables.ParameterLinkItem,
            defaultValue,
            defaultValue,
        )
        try {
            // -1 marks an absent attribute; only a resource id that is present replaces the
            // layout's own icon or background.
            val image = styledAttributes.getResourceId(
                Styleables.ParameterLinkItem_linkIcon,
                -1
            )
            val background = styledAttributes.getResourceId(
                Styleables.ParameterLinkItem_android_background,
                -1
            )
            if(image != -1) binding.image.setImageResource(image)
            // A missing linkText falls back to the default_text string.
            binding.text.text = styledAttributes.getString(Styleables.ParameterLinkItem_linkText) ?: context.getString(StringResources.default_text)
            if(background != -1) binding.root.setBackgroundResource(background)
        } finally {
            styledAttributes.recycle()
        }
    }

    private fun NPE(id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    fun setIcon(resourceName: String) {
        // Looks up a drawable by name in this app's package; getIdentifier returns 0 when no
        // drawable has that name.
        val id = resources.getIdentifier(resourceName, "drawable", context.packageName)
        binding.image.setImageResource(id)
    }

    fun setText(text: String) {
        binding.text.text = text
    }

    /**
     * Takes a resource id, unlike View.setBackground(Drawable), and applies it to binding.root,
     * which is this view.
     */
    fun setBackground(resourceId: Int) {
        binding.root.setBackgroundResource(resourceId)
    }

    private companion object {
        const val defaultValue = 0
    }
}
