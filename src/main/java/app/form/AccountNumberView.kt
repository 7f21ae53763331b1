/*
 * Builds the account-number entry screen from a LoginBinding. The init block makes the field
 * numeric and attaches an AccountNumberWatcher that holds both the field and the validate button.
 * It then calls showKeyboard on the inner edit text and gives the button a ButtonClickListener
 * built with 6, this view and the binding.
 */
package app.form

import android.content.Context
import android.text.InputType
import androidx.constraintlayout.widget.ConstraintLayout
import app.async.showKeyboard
import app.binding.LoginBinding
import app.connection.ButtonClickListener
import app.textwatch.AccountNumberWatcher

/**
 * Account number entry form with a validate button.
 */
public class AccountNumberView(
    context: Context,
    public val binding: LoginBinding
) : ConstraintLayout(context, null, 0) {

    public companion object {
        public const val DEFAULT_VALUE: Int = 0
    }

    public var listener: AccountNumberListener? = null

    /**
     * Reads the field's text on every access, so it always matches what is typed at that moment.
     */
    public val accountNumber: String?
        get() = binding.editTextAccountNumber.getText()

    init {
        val editTextAccountNumber = binding.editTextAccountNumber
        val buttonValidateAccountNumber = binding.buttonValidateAccountNumber
        val replacementEntity =
            AccountNumberWatcher(editTextAccountNumber, buttonValidateAccountNumber)

        // Numeric input
        with(receiver = editTextAccountNumber) {
            setInputType(InputType.TYPE_CLASS_NUMBER)
            addTextWatcher(replacementEntity)
            getEditText().showKeyboard()
        }

        // Validate button
        buttonValidateAccountNumber.apply {
            setOnClickListener(ButtonClickListener(6, this@AccountNumberView, binding))
        }
    }

}
