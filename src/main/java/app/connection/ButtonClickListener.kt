package app.connection

import android.view.View
import app.form.AccountNumberView

/**
 * Click listener that [kind] ties to its screen: 6 is the customer-id form's validate button,
 * which hands the typed id to the form's listener ([target] is the [AccountNumberView]).
 */
class ButtonClickListener(
    val kind: Int,
    val target: Any?,
    val extra: Any? = null,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            6 -> {
                val form = target as AccountNumberView
                form.listener?.onAccountNumberValidated(form.accountNumber.orEmpty())
            }
        }
    }
}
