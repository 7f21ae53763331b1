/*
 * A callable chosen by an integer id. Id 0 makes the fragment its input helper's listener, and any
 * other id calls proceed() on the fragment's presenter when the presenter is non-null.
 */
package app.enrollment.login

import enrollment.EnrollmentPresenter
import fr.fensavo.macarte.presentation.enrollment.login.LoginFragment

internal class LoginFragmentAction(private val fragment: LoginFragment, private val actionId: Int) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> fragment.inputHelper?.listener = fragment
            1 -> (fragment.presenter as EnrollmentPresenter?)?.proceed()
            else -> (fragment.presenter as EnrollmentPresenter?)?.proceed()
        }
    }
}
