/*
 * Shows a centred horizontal row of dot views, one per page. At construction it binds to
 * CardListFetcher and installs an IndicatorPageListener on the model. If page state already
 * exists, it builds the dots once and checks the current one. setCount appends dots with even
 * spacing, and setPosition checks only the dot at the given index.
 */
package ui.pager

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import app.core.CardListFetcher
import app.math.TagDao
import app.pager.IndicatorItemView
import buttons.PageIndicatorModel

class PageIndicatorView(context: Context, private val model: PageIndicatorModel) :
    LinearLayout(context) {
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        CardListFetcher.bindIndicator(this, model)
        model.pageListener = IndicatorPageListener(this)
        // Apply the page state right away when it is already known
        model.itemHolder.source?.flow?.state?.value?.let { page ->
            model.pageListener?.let { listener ->
                val size = page.items.size
                // The initialized flag keeps setCount to one call per listener, because setCount
                // appends dots rather than replacing them.
                if (!listener.initialized) {
                    listener.initialized = true
                    listener.indicatorView.setCount(size)
                }
                listener.indicatorView.setPosition(page.position)
            }
        }
    }

    fun setCount(count: Int) {
        val appearance = model.bindings.selected
        val inactive = model.bindings.unselected

        val marginPx = TagDao.dpToPx(context, model.dotSpacingDp).toInt()
        // With 8 px spacing, the outer dots get 8 px at their outer edge and 4 px at their inner
        // edge, so every gap is 4 + 4 = 8 px. A single dot gets 8 px on both sides.
        val halfMargin = (marginPx / 2f).toInt()

        repeat(count) { index ->
            val item = IndicatorItemView(context, appearance.shapes, inactive.shapes, appearance.icon, inactive.icon).apply {
                // Ids are kept per index in model.viewIds, so dots rebuilt at the same index reuse
                // the same id.
                id = model.viewIds.getOrPut(index) { generateViewId() }
                adjustViewBounds = true
            }
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                marginStart = if (index == 0) marginPx else halfMargin
                marginEnd = if (index == count - 1) marginPx else halfMargin
            }
            addView(item, params)
        }
    }

    /**
     * Every child must be Checkable. An index outside 0 until childCount leaves all dots
     * unchecked.
     */
    fun setPosition(index: Int) {
        val count = childCount
        for (i in 0 until count) {
            (getChildAt(i) as Checkable).isChecked = i == index
        }
    }
}
