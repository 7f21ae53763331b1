package wallet.app.core.ui.form

import android.view.View
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout

/** A screen whose search field has a clear button. */
interface FormListener {
    fun clearSearchField(view: View)
}

/** A field that gets the focus back loses its error. */
class FormFocusChangeListener(private val layout: FormEditTextLayout) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) layout.clearError()
    }
}
