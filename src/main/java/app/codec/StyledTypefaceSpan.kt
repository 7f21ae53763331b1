/*
 * Replaces the paint's Typeface for both drawing and measuring, faking any style the new typeface
 * lacks.
 */
package app.codec

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class StyledTypefaceSpan(private val newType: Typeface) : TypefaceSpan("") {
    override fun updateDrawState(paint: TextPaint) = applyTypeface(paint, newType)
    override fun updateMeasureState(paint: TextPaint) = applyTypeface(paint, newType)

    private fun applyTypeface(paint: TextPaint, tf: Typeface) {
        val oldStyle = paint.typeface?.style ?: 0
        // These are the bits set in the old style but not the new one. For example, an old
        // BOLD_ITALIC with a new BOLD leaves ITALIC, which gives a skew only. A null old typeface
        // fakes nothing.
        val fakeStyle = oldStyle and tf.style.inv()
        if (fakeStyle and Typeface.BOLD != 0) paint.isFakeBoldText = true
        if (fakeStyle and Typeface.ITALIC != 0) paint.textSkewX = -0.25f
        paint.typeface = tf
    }
}
