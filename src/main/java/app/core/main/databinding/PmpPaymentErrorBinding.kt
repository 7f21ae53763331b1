/*
 * Holds the payment error screen's views, its Lottie animation, reason text and retry button, with
 * the root kept private and exposed only through getRoot.
 */
package app.core.main.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView

/** The views of layout pmp_payment_error. */
class PmpPaymentErrorBinding(
    private val rootView: ConstraintLayout,
    val layout: ConstraintLayout,
    val animationView: LottieAnimationView,
    val reasonText: TextView,
    val retryButton: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
