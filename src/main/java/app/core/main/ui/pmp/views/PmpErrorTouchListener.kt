package app.core.main.ui.pmp.views

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import fr.fensavo.macarte.presentation.pmp.views.PmpPaymentErrorFragment

/**
 * The error screen lies over the payment screen: it takes every touch, so that nothing under it is
 * reached while it shows.
 */
class PmpErrorTouchListener(private val view: View, private val fragment: PmpPaymentErrorFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(touched: View, event: MotionEvent): Boolean = true
}
