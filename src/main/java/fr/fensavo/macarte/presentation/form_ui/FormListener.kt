package fr.fensavo.macarte.presentation.form_ui

import android.view.View
import form.CardSelectionCallback

/** A form whose submit button must wait while one of its fields is emptied. */
interface FormListener : CardSelectionCallback {
    fun disableSubmitButton(view: View)

    override fun onFieldCleared(field: FormEditTextLayout) = disableSubmitButton(field)
}
