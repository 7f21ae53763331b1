package app.form

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.Login2Binding
import app.di.StringResources
import android.util.Log
import androidx.lifecycle.lifecycleScope
import fr.fensavo.macarte.analytics.AnalyticsEvent
import shared.android.extensions.trackEvent
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.enrollment.login.LoginFragment2
import gca.caps.ewallet.sdk.model.auth.KeypadResponse

public class KeypadView(
    context: Context,
    public val binding: Login2Binding
) : ConstraintLayout(context, null, 0), ConnectionContract, ConnectionCallbacks {

    public companion object {
        public const val DEFAULT_STATE: Int = 0
    }

    public var keypadResponse: KeypadResponse? = null
    public var listener: KeypadListener2? = null

    // layout state
    public var networkConnected: Boolean = true
    public var keypadId: String = ""

    init {
        // Each keypad button gets its own listener that is bound to that button.
        for (button in binding.randomKeypad.arrayButtons) {
            // A key adds its position on the keypad to the code; the square shows the digit.
            button.setOnClickListener { binding.customCode.writeCodeIntoSquare(button.tag, button.text) }
        }
        binding.randomKeypad.formKeypadBinding.buttonErase.setOnClickListener { binding.customCode.deleteLastEntry() }
        // The forgotten-code link tells, once the fragment listens, how to get the code back.
        binding.linkButton.setOnClickListener {
            val fragment = listener as LoginFragment2?
            (fragment?.activity as? BaseActivity)?.showPopup(
                fragment.getString(StringResources.enrolement_authentification_popin_codeBAMTitre),
                fragment.getString(StringResources.enrolement_authentification_popin_codeBAMDescription),
                fragment.getString(StringResources.generique_reessayer), null, false, null, null, null, null, 496
            )
            // ClickDispatcher's kind 17: the tap is tracked whether the popup shows or not.
            fragment?.lifecycleScope?.trackEvent(AnalyticsEvent.connectez_vous_a_votre_compte_client_code_oublie)
        }
        // The code is cleared before this view becomes its listener, so any callback from the
        // clear does not reach this view.
        binding.customCode.resetForm()
        binding.customCode.listener = this
        binding.randomKeypad.retryListener = this
    }

    /** The login is done: the enrolment goes on to its next step. */
    override fun onConnected() {
        (listener as LoginFragment2?)?.stateHandler?.proceed()
    }

    override fun showLoading(isLoading: Boolean) {
        val activity = (listener as LoginFragment2?)?.activity as? BaseActivity ?: return
        if (isLoading) activity.showLoader() else activity.hideLoader()
    }

    /** Reloads the keypad after a failure. */
    override fun authenticateApp() {
        // Does nothing without a listener; otherwise the listener must be a LoginFragment2 or the
        // cast throws. The keypad is reset before the reload.
        listener?.let { ui ->
            val fragment = ui as LoginFragment2
            fragment.binding?.customCode?.resetForm()
            fragment.binding?.randomKeypad?.clearKeys()
            fragment.viewModel.loadKeypad()
        }
    }

    override fun onFormCompleteChanged(entered: Boolean) {
        // When entered is false, nothing happens.
        if (entered) {
            listener?.let { ui ->
                val code = binding.customCode.aggregatedTag
                val fragment = ui as LoginFragment2
                // The code goes on the view model before the login runs; the login request takes
                // it with the id of the keypad it was typed on.
                fragment.viewModel.uiState = fragment.viewModel.uiState.copy(password = code.toList())
                fragment.binding?.randomKeypad?.disableKeys()
                val selectedCr = fragment.viewModel.selectedCard
                // Without a selected CR no login is sent; the loader is hidden and a retry error
                // dialog is shown instead.
                if (selectedCr != null) {
                    (fragment.activity as? BaseActivity)?.showLoader()
                    fragment.viewModel.submitEnrollment()
                } else {
                    Log.v("KeypadView", "LoginFragment2 onCodeEntered: no CR selected")
                    (fragment.activity as? BaseActivity)?.let { activity ->
                        activity.hideLoader()
                        val title = activity.getString(StringResources.erreur_technique_ressayer_titre)
                        val message = activity.getString(StringResources.erreur_technique_ressayer_raison)
                        val buttonText = activity.getString(StringResources.generique_daccord)
                        activity.showPopup(title, message, buttonText, null, false, null, null, null, null, 0)
                    }
                }
            }
        }
    }
}
