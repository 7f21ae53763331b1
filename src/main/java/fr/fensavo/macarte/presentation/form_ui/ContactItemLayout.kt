/*
 * A contact row view that inflates its layout into itself and offers setters for the name label
 * and for switching both the name and status labels between two text colours.
 */
package fr.fensavo.macarte.presentation.form_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import fr.fensavo.macarteca.R
import fr.fensavo.macarte.databinding.ContactItemBinding
import i0.n.d0.d1

class ContactItemLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    lateinit  var binding: ContactItemBinding

    init {
        // Inflating with attachToRoot false returns the layout root itself, which is then added as
        // the only child and bound, so binding is ready once construction ends.
        LayoutInflater.from(context).inflate(R.layout.contact_item, this, false).run {
            addView(this)
            binding = ContactItemBinding.bind(this)
        }
    }

    fun setName(title: String) {
        binding.textViewContactName.text = title
    }

    /**
     * The context argument, not the view's own, resolves the colour, and setTextEnabled below
     * mirrors this with R.color.text_major.
     */
    fun setTextDisabled(context: Context) {
        binding.textViewContactName.setTextColor(d1.A0(context, R.color.borders50))
        binding.textViewContactStatus.setTextColor(d1.A0(context, R.color.borders50))
    }

    fun setTextEnabled(context: Context) {
        binding.textViewContactName.setTextColor(d1.A0(context, R.color.text_major))
        binding.textViewContactStatus.setTextColor(d1.A0(context, R.color.text_major))
    }
}
