package app.form

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.Login2Binding
import app.connection.ButtonClickListener
import app.di.StringResources
import app.dispatch2.Drawables
import app.listeners.ClickDispatcher
import com.bumptech.glide.log
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.enrollment.login.LoginFragment2
import gca.caps.ewallet.sdk.model.auth.KeypadResponse

public class KeypadView(
    context: Context,
    public val binding: Login2Binding
) : ConstraintLayout(context, null, 0), CustomCodeListener, RetryListener {

    public companion object {
        public const val DEFAULT_STATE: Int = 0
    }

    public var keypadResponse: KeypadResponse? = null
    public var listener: KeypadViewListener? = null

    // layout state
    public var networkConnected: Boolean = true
    public var keypadId: String = ""

    init {
        // Each keypad button gets its own listener that is bound to that button.
        for (button in binding.randomKeypad.arrayButtons) {
            button.setOnClickListener(ButtonClickListener(5, this, button))
        }
        binding.randomKeypad.formKeypadBinding.deleteButton.setOnClickListener(ClickDispatcher(18, binding))
        binding.linkButton.setOnClickListener(ClickDispatcher(17, this))
        // The code is cleared before this view becomes its listener, so any callback from the
        // clear does not reach this view.
        binding.customCode.clearCode()
        binding.customCode.setListener(this)
        binding.randomKeypad.setRetryListener(this)
    }

    /** Reloads the keypad after a failure. */
    override fun onRetry() {
        // Does nothing without a listener; otherwise the listener must be a LoginFragment2 or the
        // cast throws. The keypad is reset before the reload.
        listener?.let { ui ->
            val fragment = ui as LoginFragment2
            fragment.binding?.randomKeypad?.reset()
            fragment.viewModel.loadKeypad()
        }
    }

    override fun onCodeComplete(entered: Boolean) {
        // When entered is false, nothing happens.
        if (entered) {
            listener?.let { ui ->
                val code = binding.customCode.aggregatedTag
                val id = keypadId
                val fragment = ui as LoginFragment2
                // The code and keypadId go on the login request before login() can run, so the
                // request carries both.
                fragment.viewModel.loginRequest.code = code
                fragment.viewModel.loginRequest.keypadId = id
                fragment.binding?.randomKeypad?.showLoading()
                fragment.binding?.header
                val selectedCr = fragment.viewModel.selectedCr
                // Without a selected CR no login is sent; the loader is hidden and a retry error
                // dialog is shown instead.
                if (selectedCr != null) {
                    (fragment.activity as? BaseActivity)?.showLoader()
                    fragment.viewModel.login()
                } else {
                    fragment.log("LoginFragment2 onCodeEntered: no CR selected")
                    (fragment.activity as? BaseActivity)?.let { activity ->
                        activity.hideLoader()
                        val title = activity.getString(StringResources.erreur_technique_ressayer_titre)
                        val message = activity.getString(StringResources.erreur_technique_ressayer_raison)
                        val buttonText = activity.getString(StringResources.generique_daccord)
                        activity.showDialog(title, message, buttonText, iconRes = Drawables.ic_alert)
                    }
                }
            }
        }
    }
}
