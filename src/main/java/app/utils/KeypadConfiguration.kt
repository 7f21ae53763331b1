package app.utils

import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad

/** Puts [keypad] in its loading state until the backend's keypad gives its keys their digits. */
fun configureKeypad(keypad: FormRandomKeypad) {
    keypad.clearKeys()
}
