package form

import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout

/** A screen that hears when the clear button of one of its fields empties it. */
interface CardSelectionCallback {
    fun onFieldCleared(field: FormEditTextLayout)
}
