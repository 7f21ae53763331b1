package app.guard

import android.util.Log
import android.view.MotionEvent

/**
 * The screens' guard against touches that reach them through a window drawn over the app (an
 * overlay that could hide what the user taps).
 */
object BaseViewModel {

    /**
     * True when no other window covered the touched screen; an obscured touch is reported in the
     * log.
     */
    @JvmStatic
    fun verifyEvent(event: MotionEvent): Boolean {
        val obscured = event.flags and
            (MotionEvent.FLAG_WINDOW_IS_OBSCURED or MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED) != 0
        if (obscured) {
            Log.w("BaseViewModel", "Touch received through an obscuring window")
        }
        return !obscured
    }
}
