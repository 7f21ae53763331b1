/*
 * Draws a horizontal row of square dots, one per step, with the dot at the current index
 * highlighted. Attributes give the initial count, index and theme. buildIndicators rebuilds the
 * whole row, and applyIndicatorState picks each dot's background from the theme and the selection.
 */
package fr.fensavo.macarte.presentation

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat

import app.pmp.events.IndicatorTheme

import app.dispatch2.Dimens
import app.dispatch2.Drawables
import app.dispatch2.Styleables


import kotlin.math.roundToInt

class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayoutCompat(context, attrs, 0) {

  /**
   * Read only while dots are built, so changing it later restyles nothing until buildIndicators
   * runs again.
   */
  var theme = IndicatorTheme.Dark

  var total = 0

  var current = 0

  init {
    context.theme.obtainStyledAttributes(attrs, Styleables.IndicatorView, 0, 0).apply {
      try {
        total = getInt(Styleables.IndicatorView_total, 0)
        current = getInt(Styleables.IndicatorView_current, 0)
        val mode = getInt(Styleables.IndicatorView_mode, -1)
        theme = if (mode >= 0) {
          IndicatorTheme.values()[mode]
        } else {
          IndicatorTheme.Dark
        }
      } finally {
        recycle()
      }
    }
    orientation = HORIZONTAL
    // With a total of 0 no dots are built and the row stays empty.
    if (total != 0) {
      buildIndicators(total, current)
    }
  }

  fun buildIndicators(total: Int, current: Int) {
    // Old dots are removed first, so repeated calls replace the row instead of appending to it. A
    // current index outside 0 until total leaves every dot unselected, and a zero or negative
    // total leaves the row empty.
    removeAllViews()
    this.total = total
    this.current = current

    // Each pass makes one dot whose side is 8 times the system display density, rounded, e.g. a
    // density of 2.625 gives 21 px.
    for (i in 0 until total) {
      // 8dp square dots
      val params = LinearLayoutCompat.LayoutParams(
          (Resources.getSystem().displayMetrics.density * 8).roundToInt(),
          (8 * Resources.getSystem().displayMetrics.density).roundToInt()
      ).apply {
        marginStart = resources.getDimension(Dimens.margin_xxsmall).toInt()
        marginEnd = resources.getDimension(Dimens.margin_xxsmall).toInt()
      }
      val view = ImageView(context)
      view.apply {
        view.id = View.generateViewId()
        layoutParams = params
        if (i == current) {
          applyIndicatorState(view, true)
        } else {
          applyIndicatorState(view, false)
        }
      }
      addView(view)
    }
    this.requestLayout()
  }

  fun applyIndicatorState(view: ImageView?, isSelected: Boolean) {
    view?.let {
      // Dark uses the indicator_selected and indicator_unselected drawables, and Light the
      // indicator_dark ones. A null view or any other theme leaves the background unchanged.
      if (theme == IndicatorTheme.Dark && isSelected) {
        it.setBackgroundResource(Drawables.indicator_selected)
      } else if (theme == IndicatorTheme.Dark && !isSelected) {
        it.setBackgroundResource(Drawables.indicator_unselected)
      } else if (theme === IndicatorTheme.Light && isSelected) {
        it.setBackgroundResource(Drawables.indicator_dark_selected)
      } else if (theme === IndicatorTheme.Light && !isSelected) {
        it.setBackgroundResource(Drawables.indicator_dark_unselected)
      }
    }
  }
}
