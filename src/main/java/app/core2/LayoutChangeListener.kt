/*
 * Adjusts widgets after a layout pass, picking the reaction by type and casting target to the
 * class that reaction needs. Type 0 sizes and offsets the SearchView suggestion drop-down from its
 * anchor's width. Type 1 removes itself after one layout and passes a combined flag to the
 * preference fragment's i. Types outside 0 to 2 fit the a_2 overlay to the drawing rect of c_2's u
 * view.
 */
package app.core2

import android.graphics.Rect
import android.view.View
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import androidx.preference.PreferenceHeaderFragmentCompat
import com.google.android.material.bottomappbar.BottomAppBar
import D0.n_2
import H2.a_2
import U2.c_2
import app.core2.x1_2

/**
 * Layout change listener shared by several views; [type] selects how [target] reacts.
 */
class LayoutChangeListener(
    @JvmField val type: Int,
    @JvmField val target: Any?
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (type) {
            0 -> { // aligns the SearchView suggestion drop-down with its anchor
                val searchView = target as SearchView
                val anchor = searchView.F
                // Anchor widths of 0 or 1 leave the drop-down's earlier offset and width in place.
                if (anchor.width > 1) {
                    val resources = searchView.context.resources
                    val dropDownPaddingStart = searchView.z.paddingLeft
                    val backgroundPadding = Rect()
                    val dropDownAnchored = x1_2.a(searchView)
                    val iconsPadding = when {
                        searchView.c2 -> {
                            // Room for icons is added only when c2 is set; otherwise iconsPadding
                            // stays 0.
                            resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) +
                            resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left)
                        }
                        else -> 0
                    }
                    searchView.x.run {
                        // getPadding fills backgroundPadding first, because both the offset and
                        // the width below read it.
                        dropDownBackground.getPadding(backgroundPadding)
                        dropDownHorizontalOffset = when (dropDownAnchored) {
                            true -> -backgroundPadding.left // offset by padding of background drawable
                            else -> dropDownPaddingStart - (backgroundPadding.left + iconsPadding)
                        }
                        // Example: an anchor of 300, background padding of 8 on each side, no
                        // icons and a paddingStart of 16 give width 300+8+8+0-16 = 300 and, when
                        // unanchored, offset 16-(8+0) = 8.
                        dropDownWidth = anchor.width + backgroundPadding.left + backgroundPadding.right + iconsPadding - dropDownPaddingStart
                    }
                }
            }
            1 -> {
                // Removing itself first makes this branch run on the first layout only.
                view.removeOnLayoutChangeListener(this)
                with (target as PreferenceHeaderFragmentCompat) {
                    // Passes true only when both m and d() are true, and d() is not called when m
                    // is false.
                    i!!.b(
                        (requireView() as n_2).m &&
                        (requireView() as n_2).d()
                    )
                }
            }
            2 -> {
                (target as BottomAppBar.Behavior).javaClass
                throw NullPointerException()
            }
            else -> { // keeps the badge bounds in sync with the icon
                val shadowBuilder = target as c_2
                // 0 is View.VISIBLE, so hidden or gone views leave the overlay untouched.
                if (shadowBuilder.u.visibility == 0) {
                    val drawableOverlay: a_2? = shadowBuilder.L_3
                    if (drawableOverlay != null) {
                        val rect = Rect()
                        val view = shadowBuilder.u
                        view.getDrawingRect(rect)
                        drawableOverlay.setBounds(rect)
                        drawableOverlay.e(view, null)
                    }
                }
            }
        }
    }
}
