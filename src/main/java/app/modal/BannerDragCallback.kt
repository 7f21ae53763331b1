package app.modal

import actions2.BannerPosition
import android.view.View
import com.urbanairship.android.layout.ui.ThomasBannerView
import o8.c_2
import kotlin.math.roundToInt

/**
 * Drag callback for the banner that handles one captured view at a time.
 */
class BannerDragCallback(private val banner: ThomasBannerView) : c_2() {

    private var capturedView: View? = null
    private var initialTop: Int = 0
    private var initialLeft: Int = 0
    private var shouldSettle: Boolean = false

    // Share of the banner height the captured view has been dragged vertically.
    private var dragOffset: Float = 0f

    override fun b(child: View, left: Int): Int {
        // Disallow horizontal drags.
        return child.left
    }

    /**
     * Example for ordinal 0 with initialTop 100 and B 30: top is capped at 130, and upward
     * movement is free.
     */
    override fun d(child: View, top: Int): Int {
        // Limit dragging against the dismiss direction to the max drag distance.
        return when (banner.C.ordinal) {
            0 -> top.toFloat().coerceAtMost(initialTop + banner.B).roundToInt()
            // Ordinals 1 and 2 mirror this. With initialTop 100 and B 30, top cannot go below 70.
            1, 2 -> top.toFloat().coerceAtLeast(initialTop - banner.B).roundToInt()
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Resets the state from the previous gesture so that an earlier settle flag cannot dismiss
     * this one.
     */
    override fun l(child: View, pointerId: Int) {
        this.capturedView = child
        this.initialTop = child.top
        this.initialLeft = child.left
        this.dragOffset = 0f
        this.shouldSettle = false

    }

    override fun m(state: Int) {
        // State changes that arrive with nothing captured are ignored.
        val capturedView = this.capturedView ?: return

        synchronized(this) {
            banner.K?.let {
                handleOnScrollStateChanged((it as BannerDragListener).bannerView, state)
            }

            // Once dragging has stopped, dismiss the banner if it was flagged to settle off screen.
            if (state == 0) {
                if (shouldSettle) {
                    banner.K?.let {
                        (it as BannerDragListener).onDismissed()
                    }
                    // The listener is notified before the view is removed.
                    banner.removeView(capturedView)
                }
                // Clearing the capture lets p accept the next view.
                this.capturedView = null
            }
        }
    }

    // State 1 is dragging, state 0 is idle.
    private fun handleOnScrollStateChanged(banner: ThomasBannerView, state: Int) {
        when (state) {
            1 -> banner.displayTimer.pause()
            // The timer resumes only when J is set, so an idle state alone does not restart it.
            0 -> if (banner.J) {
                banner.displayTimer.resume()
            }
        }
    }

    override  fun n(capturedChild: View, left: Int, top: Int) {
        val bannerHeight = banner.height
        val deltaY = Math.abs(top - initialTop)
        // Before layout the height is 0, so the previous offset is kept rather than dividing by
        // zero. Example: 30 px of movement on a 120 px banner gives 0.25.
        if (bannerHeight > 0) {
            dragOffset = deltaY.toFloat() / bannerHeight
        }
        banner.invalidate()
    }

    override  fun o(releasedChild: View, xvel: Float, yvel: Float) {
        // Flag the dismiss when:
        //   - The fling velocity exceeds the minimum fling velocity.
        //   - The banner has been dragged to at least 40% of its height.
        //   - The banner has been dragged to more than 10% of its height.
        val absYVel = Math.abs(yvel)
        if (BannerPosition.TOP == banner.C && initialTop >= releasedChild.top || BannerPosition.TOP != banner.C && initialTop <= releasedChild.top) {
            // An offset of 0.25 settles whatever the velocity.
            shouldSettle = dragOffset >= 0.4f || absYVel > banner.minFlingVelocity || dragOffset > 0.1f
        }

        if (shouldSettle) {
            // The target places the view fully outside the banner, either by its own height above
            // it or beyond its bottom.
            val finalTop = if (BannerPosition.TOP == banner.C) {
                -releasedChild.height
            } else {
                banner.height + releasedChild.height
            }

            // Both targets keep initialLeft, so the settle is purely vertical.
            banner.D?.t(initialLeft, finalTop)
        } else {
            banner.D?.t(initialLeft, initialTop)
        }
        banner.invalidate()
    }

    override  fun p(child: View, pointerId: Int): Boolean {
        // if already captured another view, we prevent new ones from being captured.
        return capturedView == null
    }
}
