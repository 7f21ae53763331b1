/*
 * Keeps the submit button enabled only while the account number field holds exactly 11 characters,
 * and puts the field back to its active state whenever that is not so.
 */
package app.textwatch

import android.text.Editable
import android.text.TextWatcher
import form.FieldState
import fr.fensavo.macarte.presentation.form_ui.KeyboardAwareButton
import fr.fensavo.macarte.presentation.form_ui.LargeEditTextLayout

class AccountNumberWatcher(editTextAccountNumber: LargeEditTextLayout, initButton: KeyboardAwareButton)
    : TextWatcher {
    val accountNumberLayout = editTextAccountNumber
    val submitButton: KeyboardAwareButton = initButton
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
    override fun afterTextChanged(editable: Editable?) {
        // Reads the layout's own edit text rather than the editable passed in; a 10- or
        // 12-character entry disables the button.
        val valid = accountNumberLayout.getEditText().length() == 11
        if (valid)
            submitButton.isEnabled = true
        else if (!valid) {
            submitButton.isEnabled = false
            accountNumberLayout.setState(FieldState.Active)
        }
    }
}
