package app.macarte.core.util.gesture

/** Where the current vertical swipe started, in the screen's pixels. */
object SwipeTracker {
    @JvmField
    var startY: Float = 0f
}
