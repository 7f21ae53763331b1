/*
 * Touch listener that chooses by kind. Kind 0 toggles a dropdown when the finger lifts. Kind 1
 * keeps parents from intercepting touches until release, then sends Unit on releaseEvents. Any
 * other kind feeds the event to a PmpActivity's gesture detector.
 */
package app.listeners

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import fr.fensavo.macarte.presentation.pmp.PmpActivity
import gestureimpl.GestureImpl
import motion.UiExtensions
import touch.TouchHandler

class TouchDispatcher(
    val kind: Int,
    val target: Any?
) : View.OnTouchListener {
    public override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (kind) {
            0 -> {
                val k = target as DropdownToggle
                // Only ACTION_UP (1) acts; other actions fall through and return false.
                if (event!!.action == 1) {
                    val t = System.currentTimeMillis() - k.lastToggleTime
                    // Example: a last toggle 200 ms ago gives t=200, and popupDirty keeps its
                    // value; 400 ms ago resets it to false, and so does a negative gap caused by a
                    // clock change.
                    if ((t < 0) || (t > 300)) {
                        k.popupDirty = false
                    }

                    k.toggle()
                    k.popupDirty = true
                    k.lastToggleTime = System.currentTimeMillis()
                }

            }
            1 -> {
                val l = target as TouchHandler
                view!!.parent.requestDisallowInterceptTouchEvent(true)
                if (UiExtensions.isRelease(event!!)) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    (l.releaseEvents.send(Unit))
                }

            }
            else -> {
                val dispatcher = target as PmpActivity
                // With gestures disabled, r stays true, so the event is consumed without any
                // detection.
                var r = true
                if (dispatcher.gesturesEnabled) {
                    r = ((dispatcher.gestureDetector.impl as GestureImpl).detector as GestureDetector).onTouchEvent(event!!)
                }

                return r
            }
        }
        // Kinds 0 and 1 return false, so the event is not consumed and the view's normal handling
        // still runs.
        return false
    }
}
