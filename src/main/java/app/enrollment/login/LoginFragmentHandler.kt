package app.enrollment.login

import app.codec.ConsumableEvent
import app.di.StringResources
import app.nfc.support.toErrorMessage
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.enrollment.login.LoginFragment2
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.auth.KeypadResponse

/**
 * The enrolment's keypad login hears its view model through this handler; [kind] picks the state:
 * 0 the app's reload after a return from the background, 1 the keypad, 2 a login error, 3 the
 * keypad's failure, 4 a login's result, 5 no usable card in the wallet, 6 the cards' sync,
 * 7 the check of the customer's eligible cards, 8 the profile stored after the login.
 */
class LoginFragmentHandler(private val fragment: LoginFragment2, private val kind: Int) : (Any?) -> Unit {

    private val activity: BaseActivity? get() = fragment.activity as? BaseActivity

    override fun invoke(value: Any?) {
        val binding = fragment.binding ?: return
        when (kind) {
            0 -> if (value == true) {
                binding.randomKeypad.clearKeys()
                fragment.viewModel.startEnrollment()
            }
            1 -> (value as? KeypadResponse)?.let { keypad ->
                // The keypad's keys show the backend's digits; a key types its position.
                fragment.keypadController?.keypadResponse = keypad
                fragment.keypadController?.keypadId = keypad.keypadId.toString()
                binding.customCode.resetForm()
                binding.randomKeypad.setKeyValues(keypad.sequence.map { it.digitToInt() }.toIntArray())
            }
            2 -> (value as EWalletSDKError?)?.let { error ->
                activity?.hideLoader()
                fragment.viewModel.errorState.value = null
                when (error.type) {
                    // A wrong code is said on the form, and a new keypad comes for the next try
                    // (the backend takes each keypad once).
                    EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED,
                    EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED_LAST_TRY -> {
                        binding.randomKeypad.clearKeys()
                        binding.customCode.setError(fragment.getString(error.toErrorMessage().second))
                        fragment.viewModel.loadKeypad()
                    }
                    // An unknown keypad has already been replaced by the view model.
                    EWalletSDKError.ErrorType.UNKNOWN_KEYPAD -> binding.customCode.resetForm()
                    else -> showError(error)
                }
            }
            3 -> if (value is EWalletSDKError) {
                activity?.hideLoader()
                binding.randomKeypad.showTechnicalError(true)
            }
            4 -> (value as? Pair<*, *>)?.let { (connected, error) ->
                if (connected == true) fragment.keypadController?.onConnected()
                else (error as EWalletSDKError?)?.let { fragment.viewModel.errorState.value = it }
            }
            5, 6 -> (value as? ConsumableEvent<*>)?.getContentIfNotHandled()?.let { activity?.hideLoader() }
            7 -> (value as? ConsumableEvent<*>)?.getContentIfNotHandled()?.let { hasNoCard ->
                activity?.hideLoader()
                // A customer with no card that may go in the wallet can't enrol; any other goes on.
                if (hasNoCard == true) {
                    activity?.showPopup(
                        fragment.getString(StringResources.generique_erreur_technique),
                        fragment.getString(StringResources.enrolement_authentification_noEligibleCard),
                        fragment.getString(StringResources.generique_daccord), null, false, null, null, null, null, 0
                    )
                } else {
                    fragment.keypadController?.onConnected()
                }
            }
            8 -> (value as? ConsumableEvent<*>)?.getContentIfNotHandled()?.let { outcome ->
                if (outcome is EWalletSDKError) {
                    activity?.hideLoader()
                    showError(outcome)
                }
            }
        }
    }

    private fun showError(error: EWalletSDKError) {
        val (title, message) = error.toErrorMessage()
        activity?.showPopup(
            fragment.getString(title), fragment.getString(message),
            fragment.getString(StringResources.generique_daccord), null, false, null, null, null, null, 0
        )
    }
}
