/*
 * Gesture callbacks for a PmpCoordinatorViewModel. Fling, long press, single tap up and scroll are
 * handled natively; every other SimpleOnGestureListener method, onDown included, keeps its base
 * behaviour of doing nothing and returning false.
 */
package app.pmp.ui

import android.view.GestureDetector
import android.view.MotionEvent
import protect.runtime.ClassInitializer
import app.payment.pmp.PmpCoordinatorViewModel

class PmpGestureListener(val callback: PmpCoordinatorViewModel) :
    GestureDetector.SimpleOnGestureListener() {

    companion object {
        init {
            ClassInitializer.onInitialize(PmpGestureListener::class.java)
        }
    }

    override external fun onFling(
        eventPosition: MotionEvent?,
        eventRelative: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean

    override external fun onLongPress(motionEvent: MotionEvent)

    override external fun onSingleTapUp(motionEvent: MotionEvent): Boolean

    /**
     * Despite their names, the last two arguments are the framework's scroll distances since the
     * previous event, not velocities.
     */
    override external fun onScroll(
        eventPosition: MotionEvent?,
        eventRelative: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean

}
