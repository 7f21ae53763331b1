package app.connection

import android.view.View
import app.binding.ViewStateBinding
import app.enrollment.login.LoginViewModel
import app.form.AccountNumberView
import enrollment.CardDetails
import fr.fensavo.macarte.presentation.enrollment.cardInfo.CardInfoFragment
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout

/**
 * Click listener that [kind] ties to its screen: 6 is the customer-id form's validate button,
 * which hands the typed id to the form's listener ([target] is the [AccountNumberView]); 1 is the
 * card-information step's button, which gives the enrolment the card typed ([target] is the
 * [CardInfoFragment], [extra] its binding) and goes on.
 */
class ButtonClickListener(
    val kind: Int,
    val target: Any?,
    val extra: Any? = null,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                val fragment = target as CardInfoFragment
                val binding = extra as ViewStateBinding
                val loginViewModel = fragment.enrollmentViewModelLazy.value as LoginViewModel
                loginViewModel.cardForm = CardDetails(
                    (binding.enabledView as FormEditTextLayout).text,
                    (binding.errorView as FormEditTextLayout).text,
                )
                fragment.presenter?.proceed()
            }
            6 -> {
                val form = target as AccountNumberView
                form.listener?.onAccountNumberValidated(form.accountNumber.orEmpty())
            }
        }
    }
}
