package app.main.common.ui.vad

import android.app.Activity
import android.view.View

/**
 * Closes the delay-reached screen from its close icon.
 */
class DelayReachedCloseListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
