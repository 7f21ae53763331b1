/*
 * Builds a collapsed header bar from its layout and wraps the back, two close, info and title
 * views in an ImageButtonsBinding. The XML tag's title attribute is applied through setTitle, and
 * its buttons attribute selects a HeaderMode whose ordinal sets which buttons are visible. The
 * steps and the visibility table match the inverted header; only the inflated layout and the
 * binding type differ. Any missing child view throws NullPointerException from the constructor.
 */
package fr.fensavo.macarte.presentation

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import app.binding2.ImageButtonsBinding
import crunchy.R
import app.pmp.events.HeaderMode

class CrunchyCollapsedHeaderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs, 0) {

    val binding: ImageButtonsBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.crunchy_collapsed_header, this)

        val backButton: ImageButton = ViewBindings.findChildViewById(this, R.id.buttonBack) ?: missingView(R.id.buttonBack)
        val closeButton: ImageButton = ViewBindings.findChildViewById(this, R.id.buttonClose) ?: missingView(R.id.buttonClose)
        val close2Button: ImageButton = ViewBindings.findChildViewById(this, R.id.buttonClose2) ?: missingView(R.id.buttonClose2)
        val infoButton: ImageButton = ViewBindings.findChildViewById(this, R.id.buttonInfo) ?: missingView(R.id.buttonInfo)
        val titleView: AppCompatTextView = ViewBindings.findChildViewById(this, R.id.title) ?: missingView(R.id.title)

        binding = ImageButtonsBinding(this, backButton, closeButton, close2Button, infoButton, titleView)

        var title: String? = null
        var buttons = HeaderMode.Back

        // The default style attribute and resource are 0, so only values written on the tag are
        // seen.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CrunchyCollapsedHeaderLayout,
            0, 0
        ).apply {
            try {
                title = getString(R.styleable.CrunchyCollapsedHeaderLayout_android_title)
                // The default -1 stands for an unset attribute, leaving HeaderMode.Back. Indexing
                // values() with a number no smaller than the constant count throws
                // ArrayIndexOutOfBoundsException.
                getInt(R.styleable.CrunchyCollapsedHeaderLayout_buttons, -1).let {
                    if (it >= 0) {
                        buttons = HeaderMode.values()[it]
                    }
                }
            } finally {
                // Recycling sits in finally so that the TypedArray goes back even when a read
                // fails.
                recycle()
            }
        }

        // A null title keeps whatever text the layout gives the title view.
        title?.let(::setTitle)

        // Button visibility per header mode position
        when (buttons.ordinal) {
            // INVISIBLE keeps each hidden button's space in the bar. Ordinal 0 and ordinal 4 both
            // leave only back showing.
            0 -> {
                backButton.visibility = VISIBLE
                closeButton.visibility = INVISIBLE
                close2Button.visibility = INVISIBLE
                infoButton.visibility = INVISIBLE
            }
            3 -> {
                backButton.visibility = VISIBLE
                closeButton.visibility = INVISIBLE
                close2Button.visibility = INVISIBLE
                infoButton.visibility = VISIBLE
            }
            // Ordinal 1 is the only case without back, showing the first close button alone.
            1 -> {
                backButton.visibility = INVISIBLE
                closeButton.visibility = VISIBLE
                close2Button.visibility = INVISIBLE
                infoButton.visibility = INVISIBLE
            }
            // Ordinal 2, for example, shows back and the second close button. Any ordinal above 4
            // falls through every branch and keeps the layout's visibilities.
            2 -> {
                backButton.visibility = VISIBLE
                closeButton.visibility = INVISIBLE
                close2Button.visibility = VISIBLE
                infoButton.visibility = INVISIBLE
            }
            4 -> {
                backButton.visibility = VISIBLE
                closeButton.visibility = INVISIBLE
                close2Button.visibility = INVISIBLE
                infoButton.visibility = INVISIBLE
            }
        }
    }

    private fun missingView(id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")

    fun setTitle(title: String) {
        binding.titleView.text = title
    }

}
