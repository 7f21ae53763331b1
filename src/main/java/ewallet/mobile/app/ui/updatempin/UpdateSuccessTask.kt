package ewallet.mobile.app.ui.updatempin

import android.app.Activity

/**
 * Run once the success animation of the payment-code update has played: the screen closes and the
 * user is back where the update started.
 */
class UpdateSuccessTask(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
