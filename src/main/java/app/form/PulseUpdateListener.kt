package app.form

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable

/**
 * Paints [drawable] with each colour of a loading pulse; [kind] 1 is the keypad keys' loading
 * background.
 */
class PulseUpdateListener(
    private val drawable: GradientDrawable,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            1 -> drawable.setColor(animation.animatedValue as Int)
            else -> throw IllegalArgumentException("PulseUpdateListener kind $kind")
        }
    }
}
