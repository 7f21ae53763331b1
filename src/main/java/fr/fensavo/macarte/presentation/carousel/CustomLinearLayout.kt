/*
 * A LinearLayout that draws its content scaled by one factor on both axes, pivoting on its centre;
 * CarouselCardFragment sets that factor through setScaleBoth.
 */
package fr.fensavo.macarte.presentation.carousel

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout

class CustomLinearLayout(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {

    private var scale: Float = 1.0f

    fun setScaleBoth(scale: Float) {
        this.scale = scale
        invalidate()
    }

    /**
     * Unlike setScaleBoth, this setter does not invalidate, so a new value shows only at the next
     * redraw.
     */
    var mScale: Float
        get() = this.scale
        set(scale) {
            this.scale = scale
        }

    override fun onDraw(canvas: Canvas) {
        val w: Int = this.width
        val h: Int = this.height
        // The pivot is the view centre; for example, a 200×100 view at scale 0.9 shrinks towards
        // (100, 50).
        canvas.scale(scale, scale, w / 2.0f, h / 2.0f)
        super.onDraw(canvas)
    }

}
