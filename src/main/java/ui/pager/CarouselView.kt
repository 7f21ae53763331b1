/*
 * Hosts a full-size PagerRecyclerView and, at construction, binds itself to CardListFetcher and
 * installs its page binding on the model. It watches touches for carousel gestures only while a
 * gestureListener is set: setting a listener creates a GestureHandler, and clearing it drops the
 * handler. Touch interception feeds the handler but never claims events itself.
 */
package ui.pager

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.descendants
import app.core.CardListFetcher
import app.flow.DispatchLambda
import app.pager.PagerRecyclerView
import buttons.PagerConfig
import callbacks.CheckedListenerWrapper
import environment.ItemFactory
import gesture.GestureEvent
import gesture.GestureHandler
import gesture.KeyAction
import util.isReleaseAction

class CarouselView(context: Context, val model: PagerConfig, viewEnvironment: ItemFactory) : FrameLayout(context) {
    private val pager = PagerRecyclerView(context, model, viewEnvironment)
    var scrollListener: PageChangeListener? = null
    var gestureListener: CarouselGestureListener? = null
        set(value) {
            field = value
            // A gesture handler only exists while someone listens for gestures
            gestureDetector = if (value != null) {
                // An existing handler is reused, so replacing one listener with another keeps any
                // gesture already in progress.
                gestureDetector ?: GestureHandler(this, DispatchLambda(13, this))
            } else {
                null
            }
        }

    private var gestureDetector: GestureHandler? = null

    /**
     * This is declared above init because Kotlin runs initializers in declaration order, and init
     * stores this object in model.binding.
     */
    private val carouselPageListener = CarouselPageBinding(this)

    init {
        addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        CardListFetcher.bindCarousel(
            pageView = this,
            input = model.dataSource,
            colors = model.colors
        )

        model.binding = carouselPageListener

        pager.setPagerScrollListener(CheckedListenerWrapper(19, this))

        ViewCompat.setOnApplyWindowInsetsListener(this, PagerInsetsListener(this, 2))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Touches that land on a view inside the pager are not treated as gestures
        gestureDetector?.takeUnless {
            // For a ViewGroup pager, the touch is skipped when its raw screen point falls inside
            // the visible rect of any shown, clickable descendant. Otherwise the pager's own
            // visible rect is tested.
            when (val view = pager) {
                is ViewGroup -> view.descendants.filter { it.isClickable }.filter { it.isShown }.any { child ->
                    Rect().apply { child.getGlobalVisibleRect(this) }.contains(ev.rawX.toInt(), ev.rawY.toInt())
                }
                else -> Rect().apply { view.getGlobalVisibleRect(this) }.contains(ev.rawX.toInt(), ev.rawY.toInt())
            }
        }?.let { handler ->
            handler.detector.onTouchEvent(ev)
            // The flag is cleared before dispatching, so a gesture that awaits a release gets
            // exactly one RELEASE event.
            if (handler.awaitingRelease && ev.isReleaseAction()) {
                handler.awaitingRelease = false
                handler.onEvent(GestureEvent(KeyAction.RELEASE))
            }
        }
        // The FrameLayout default is always returned, so the pager still receives the touch
        // stream.
        return super.onInterceptTouchEvent(ev)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
