/*
 * Builds a collapsed header bar with inverted styling. It inflates its layout, binds the back, two
 * close, info and title views into a SecondaryBinding, then reads the title and buttons attributes
 * from the XML tag. The title goes to setTitle, and the buttons value picks a HeaderMode whose
 * ordinal decides which of the four buttons show. If any of the five views is missing from the
 * layout, the constructor throws.
 */
package fr.fensavo.macarte.presentation

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import app.binding2.SecondaryBinding
import crunchy.R
import app.pmp.events.HeaderMode

class CrunchyCollapsedHeaderInvertedLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs, 0) {

    val binding: SecondaryBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.crunchy_collapsed_header_inverted, this)

        val backButton: ImageButton = ViewBindings.findChildViewById(this, R.id.buttonBack) ?: missingView(R.id.buttonBack)
        val closeButton: ImageButton = ViewBindings.findChildViewById(this, R.id.buttonClose) ?: missingView(R.id.buttonClose)
        val close2Button: ImageButton = ViewBindings.findChildViewById(this, R.id.buttonClose2) ?: missingView(R.id.buttonClose2)
        val infoButton: ImageButton = ViewBindings.findChildViewById(this, R.id.buttonInfo) ?: missingView(R.id.buttonInfo)
        val titleView: AppCompatTextView = ViewBindings.findChildViewById(this, R.id.title) ?: missingView(R.id.title)

        binding = SecondaryBinding(this, backButton, closeButton, close2Button, infoButton, titleView)

        var title: String? = null
        var buttons = HeaderMode.Back

        // Only attributes set on the tag itself are read, since the default style attribute and
        // the default style resource are both 0.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CrunchyCollapsedHeaderInvertedLayout,
            0, 0
        ).apply {
            try {
                title = getString(R.styleable.CrunchyCollapsedHeaderInvertedLayout_android_title)
                // -1 marks the attribute as absent and keeps HeaderMode.Back. A value at or past
                // the number of HeaderMode constants throws ArrayIndexOutOfBoundsException from
                // values()[it].
                getInt(R.styleable.CrunchyCollapsedHeaderInvertedLayout_buttons, -1).let {
                    if (it >= 0) {
                        buttons = HeaderMode.values()[it]
                    }
                }
            } finally {
                // The TypedArray is recycled even if one of the reads throws.
                recycle()
            }
        }

        // When no title is set on the tag, the layout's own text stays.
        title?.let(::setTitle)

        // Button visibility per header mode position
        when (buttons.ordinal) {
            // Hidden buttons are INVISIBLE, not GONE, so they still take up their space. Ordinals
            // 0 and 4 give the same set: only back.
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
            // For example, buttons = 1 shows only the first close button and hides back.
            1 -> {
                backButton.visibility = INVISIBLE
                closeButton.visibility = VISIBLE
                close2Button.visibility = INVISIBLE
                infoButton.visibility = INVISIBLE
            }
            // Ordinal 2 pairs back with the second close button. An ordinal past 4 matches no
            // branch and leaves the visibilities the layout declares.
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
