package app.enrollment.login

import app.nfc.support.launchDelayedInLifecycleScope
import fr.fensavo.macarte.presentation.enrollment.login.LoginFragment2
import kotlinx.coroutines.CoroutineScope

/**
 * After 300 ms in the fragment's lifecycle scope, the fragment is set back as the keypad's listener;
 * a keypad is asked for when the view model has none yet.
 */
internal class LoginDelayedAction2(private val fragment: LoginFragment2, private val completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.launchDelayedInLifecycleScope(300L) {
            fragment.keypadController?.listener = fragment
            if (fragment.viewModel.keypad == null) fragment.viewModel.startEnrollment()
        }
    }
}
