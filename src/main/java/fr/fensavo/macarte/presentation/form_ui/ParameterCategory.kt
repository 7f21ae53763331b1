/*
 * Inflates a category layout and sets its title from the first attribute of the ParameterCategory
 * styleable. When that attribute is absent from the XML, the title falls back to a default string.
 */
package fr.fensavo.macarte.presentation.form_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import fr.fensavo.macarteca.R

import app.wallet.core.databinding.ParameterCategoryBinding

class ParameterCategory @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    val binding: ParameterCategoryBinding = ParameterCategoryBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val startAttr = context.theme.obtainStyledAttributes(attrs, R.styleable.ParameterCategory, 0, 0)
        try {
            binding.categoryTitle.text = startAttr.getString(0) ?: context.getString(R.string.default_text)
        } finally {
            // Sits in finally so the TypedArray is returned even if setting the text throws.
            startAttr.recycle()
        }
    }
}
