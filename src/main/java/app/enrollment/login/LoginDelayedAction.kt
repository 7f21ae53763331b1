/*
 * Passes to launchDelayedInLifecycleScope a 300 ms delay and the action that makes the fragment
 * its input helper's listener.
 */
package app.enrollment.login

import app.nfc.support.launchDelayedInLifecycleScope
import fr.fensavo.macarte.presentation.enrollment.login.LoginFragment
import kotlinx.coroutines.CoroutineScope

internal class LoginDelayedAction(private val fragment: LoginFragment, private val completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.launchDelayedInLifecycleScope(
            300L,
            LoginFragmentAction(fragment, 0)
        )
    }
}
