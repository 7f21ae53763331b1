/*
 * Sizes the activity's bottom sheet once, from where fragmentCardSelection sits on screen, then
 * unregisters itself. The sheet's height and the value passed to its BottomSheetBehavior are both
 * measured against the usable window height. After setting them it requests a layout.
 */
package app.pmp.ui

import android.graphics.Insets
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowMetrics
import android.widget.ViewSwitcher
import com.bumptech.glide.c_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fr.fensavo.macarte.presentation.pmp.PmpActivity

class BottomSheetLayoutListener(
    view: ViewSwitcher,
    val viewTreeObserver: ViewTreeObserver,
    val activity: PmpActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    val view: View

    override fun onGlobalLayout() {
        // Screen height without the system bars
        val windowHeight = if (Build.VERSION.SDK_INT < 30) {
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            metrics.heightPixels
        } else {
            val currentWindowMetrics: WindowMetrics = activity.windowManager.currentWindowMetrics
            val systemBarInsets: Insets = currentWindowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            currentWindowMetrics.bounds.height() - systemBarInsets.top - systemBarInsets.bottom
        }
            val fragmentLocation = IntArray(2)
            activity.binding.fragmentCardSelection.getLocationOnScreen(fragmentLocation)
            val number = windowHeight - fragmentLocation[1]
            // For example, with windowHeight 2000 and the fragment's top at y 800 with height 600,
            // number is 1200 and collapsedHeight is 1200 - 100 = 1100.
            val collapsedHeight = number - activity.binding.fragmentCardSelection.height / 6
            val offsetLocation = IntArray(2)
            activity.binding.fragmentCardSelection.getLocationOnScreen(offsetLocation)
            // With the same numbers this is 2000 - 800 - 600 = 600, the space below the fragment's
            // bottom edge. It goes negative if that edge lies past windowHeight.
            val expandedTopOffset = windowHeight - offsetLocation[1] - activity.binding.fragmentCardSelection.height
            c_2.v(activity, "Heights : $windowHeight $collapsedHeight")
            activity.binding.linearLayout.layoutParams.height = collapsedHeight
            val bsb = BottomSheetBehavior.from(activity.binding.linearLayout)
            bsb.B(expandedTopOffset)
            activity.binding.linearLayout.requestLayout()
            // The observer captured at construction may no longer be alive; in that case the
            // listener is removed through the view's current observer.
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            } else {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

    }

    init {
        this.view = view
    }
}
