package app.connection

import android.view.View
import app.binding.ViewStateBinding
import app.enrollment.login.LoginViewModel
import app.form.AccountNumberView
import app.wallet.flow.CardEvent
import app.wallet.flow.CardViewModel
import enrollment.CardDetails
import fr.fensavo.macarte.presentation.enrollment.cardInfo.CardInfoFragment
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout
import fr.fensavo.macarte.presentation.form_ui.TextKeypadButton
import fr.fensavo.macarte.presentation.home.vcard.VCardAuthenticateMpinFragment
import fr.fensavo.macarte.presentation.home.vcard.VCardDetailsFragment

/**
 * Click listener that [kind] ties to its screen: 6 is the customer-id form's validate button,
 * which hands the typed id to the form's listener ([target] is the [AccountNumberView]); 1 is the
 * card-information step's button, which gives the enrolment the card typed ([target] is the
 * [CardInfoFragment], [extra] its binding) and goes on; 8 is a key of the virtual card's
 * payment-code keypad, which writes its position into the code ([target] is the
 * [VCardAuthenticateMpinFragment], [extra] the key); 23 closes the virtual card's details
 * ([target] is the [VCardDetailsFragment]).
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
            8 -> {
                val fragment = target as VCardAuthenticateMpinFragment
                val key = extra as TextKeypadButton
                (fragment.binding?.enabledView as FormCustomCode?)?.writeCodeIntoSquare(key.tag, key.text)
            }
            23 -> {
                val fragment = target as VCardDetailsFragment
                fragment.closeDetails()
                (fragment.viewModelLazy.value as CardViewModel).dispatch(CardEvent.Closed)
            }
        }
    }
}
