package app.main.common.util.gesture

/**
 * Y position of the last ACTION_DOWN, read on ACTION_UP to tell a downward swipe.
 */
object SwipeTracker {
    @JvmField
    var y0: Float = 0f
}
