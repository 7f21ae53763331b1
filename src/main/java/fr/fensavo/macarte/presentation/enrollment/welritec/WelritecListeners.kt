package fr.fensavo.macarte.presentation.enrollment.welritec

import android.util.Patterns
import android.view.View
import androidx.lifecycle.Observer
import app.nfc.support.toErrorMessage
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.enrollment.EnrollmentActivity
import gca.caps.ewallet.sdk.EWalletSDKError

/** The email typed is checked as it comes; the wallet is asked once the field is left. */
class TextFieldListener(private val fragment: CreationWelritecFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        fragment.emailValid = Patterns.EMAIL_ADDRESS.matcher(text).matches()
        fragment.binding?.formEditTextWelritecEmail?.clearError()
        fragment.updateSubmitButton()
    }
}

/**
 * The passwords typed (index 0 the first, 1 its confirmation): the first needs eight characters
 * with a letter and a digit, and the confirmation must be the same.
 */
class PasswordTextListener(private val index: Int, private val fragment: CreationWelritecFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        val binding = fragment.binding ?: return
        val first = binding.formEditTextWelritecPassword1.text.orEmpty()
        val second = binding.formEditTextWelritecPassword2.text.orEmpty()
        fragment.password1Valid = first.length >= 8 && first.any { it.isLetter() } && first.any { it.isDigit() }
        fragment.passwordsMatch = first == second
        // The errors show once the confirmation is typed; until then only the button waits.
        if (index == 1 || second.isNotEmpty()) CreationWelritecFragment.showErrors(fragment) else fragment.updateSubmitButton()
    }
}

/** Leaving the email field has the wallet check that no other customer uses it. */
class FocusChangeListener(private val fragment: CreationWelritecFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) fragment.checkEmail(true)
    }
}

/** The form may be sent only while the wallet is not being asked. */
class EnabledObserver(private val fragment: CreationWelritecFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.enabled = value
        fragment.updateSubmitButton()
    }
}

/** Sends the account: the email and the first password. */
class ValidateClickListener(private val fragment: CreationWelritecFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val binding = fragment.binding ?: return
        fragment.viewModel.createAccount(
            binding.formEditTextWelritecEmail.text.orEmpty(),
            binding.formEditTextWelritecPassword1.text.orEmpty(),
        )
    }
}

/** The wallet's answers: a used email is said on its field, a created account goes on. */
class WelritecStateObserver(private val fragment: CreationWelritecFragment) : Observer<WelritecState> {
    override fun onChanged(value: WelritecState) {
        fragment.state = value
        val binding = fragment.binding ?: return
        when (value) {
            WelritecState.LoginAvailable -> binding.formEditTextWelritecEmail.clearError()
            WelritecState.LoginUnavailable -> {
                fragment.emailValid = false
                fragment.updateSubmitButton()
                binding.formEditTextWelritecEmail.setError(fragment.getString(R.string.enrolement_welritec_email_indisponible))
            }
            WelritecState.Created -> (fragment.activity as? EnrollmentActivity)?.presenter?.proceed()
            is WelritecState.Failed -> {
                val (title, message) = EWalletSDKError(value.type, null).toErrorMessage()
                (fragment.activity as? BaseActivity)?.showDialog(fragment.getString(title), fragment.getString(message))
            }
        }
    }
}

/** Back from the background, the email kept comes back in the form. */
class AppEventObserver(private val fragment: CreationWelritecFragment) : (Boolean) -> Unit {
    override fun invoke(reload: Boolean) {
        if (reload) fragment.viewModel.email?.let { fragment.binding?.formEditTextWelritecEmail?.text = it }
    }
}
