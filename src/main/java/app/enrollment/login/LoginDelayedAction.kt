package app.enrollment.login

import app.coroutines.Scope
import app.nfc.support.launchDelayedInLifecycleScope
import fr.fensavo.macarte.presentation.enrollment.login.LoginFragment

internal class LoginDelayedAction(private val fragment: LoginFragment) {
    operator fun invoke(scope: Scope) {
        // After 300 ms in the fragment's lifecycle scope, the fragment is set back as the layout
        // listener.
        launchDelayedInLifecycleScope(
            fragment,
            300L,
            LoginFragmentAction(fragment, 0)
        )
    }
}
