package app.main.common.util

import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad

object AccessibilityUtils {
    /** Each key of the shuffled keypad reads out the digit that it shows, not its place. */
    fun updateAccessibility(keypad: FormRandomKeypad) {
        for (button in keypad.arrayButtons) button.contentDescription = button.text
    }
}
