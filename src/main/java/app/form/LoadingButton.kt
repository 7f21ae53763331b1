/*
 * Abstract base for a button that swaps itself for a loading placeholder with a grey pulsing
 * background. Subclasses supply both views. showLoading starts the animator, which drives the
 * placeholder's GradientDrawable through PulseUpdateListener. Attaching to a window resumes the
 * animator, and detaching pauses it.
 */
package app.form

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.clicks.ClickListenerGroup
import app.dispatch2.Colors

public abstract class LoadingButton(context: Context, attr: AttributeSet?, defStyle: Int) :
    LinearLayout(context, attr, defStyle) {

    public abstract val button: View

    public abstract val loading: FrameLayout

    public var visible: Boolean = true

    protected val clickListeners = ClickListenerGroup()

    /**
     * Each direction takes one second, and the animation reverses endlessly until it is paused.
     */
    val pulseAnimator = ValueAnimator.ofArgb(context.getColor(Colors.grey_200), context.getColor(Colors.grey_300))
        .apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Null is ignored, and each new listener is added to the group instead of replacing the
        // earlier ones.
        listener?.also { clickListeners.add(it) }
    }

    public fun showLoading() {
        button.visibility = View.INVISIBLE
        loading.visibility = View.VISIBLE

        // The placeholder's background must be a GradientDrawable, or this cast throws.
        val drawable = loading.background as GradientDrawable
        pulseAnimator.removeAllUpdateListeners()
        pulseAnimator.addUpdateListener(PulseUpdateListener(drawable, 1))
        pulseAnimator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        pulseAnimator.resume()
    }

    override fun onDetachedFromWindow() {
        pulseAnimator.pause()
        super.onDetachedFromWindow()
    }

}
