/*
 * Inflates the chip layout into this RelativeLayout and looks up its five child views by id,
 * failing in the constructor if any is missing. It then keeps a ButtonBinding over itself and the
 * chip button, which setTitle writes to.
 */
package fr.fensavo.macarte.presentation

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.ButtonBinding
import crunchy.R

/**
 * JvmOverloads generates the one-argument and two-argument constructors, and the second is the one
 * that XML inflation calls.
 */
class CrunchyChip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs, 0) {

    val binding: ButtonBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.crunchy_chip, this)

        val buttons: ConstraintLayout = ViewBindings.findChildViewById(this, R.id.buttons) ?: missingView(R.id.buttons)
        val chip: CardView = ViewBindings.findChildViewById(this, R.id.chip) ?: missingView(R.id.chip)
        val chipButton: Button = ViewBindings.findChildViewById(this, R.id.chipButton) ?: missingView(R.id.chipButton)
        val chipClose: ImageButton = ViewBindings.findChildViewById(this, R.id.chip_close) ?: missingView(R.id.chip_close)
        val chipTitle: AppCompatTextView = ViewBindings.findChildViewById(this, R.id.chip_title) ?: missingView(R.id.chip_title)

        binding = ButtonBinding(this, chipButton)
    }

    /**
     * Returning Nothing lets this stand on the right of ?: so that each looked-up view stays
     * non-null, and the message names the missing resource.
     */
    private fun missingView(id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")

    fun setTitle(title: String) {
        binding.chipButton.text = title
    }

}
