/*
 * The base of the onboarding pages. The activity plays the animation returned by t, which is null
 * on pages without one; u and v give the title and subtitle, w replaces the title, and x is
 * native.
 */
package fr.fensavo.macarte.presentation.onBoarding

import androidx.fragment.app.Fragment
import protect.runtime.ClassInitializer
import com.airbnb.lottie.LottieAnimationView

abstract class OnBoardingFragment : Fragment() {

    companion object {
        init {
            ClassInitializer.onInitialize(OnBoardingFragment::class.java)
        }

        @JvmField
        val fragments = ArrayList<Any?>()
    }

    abstract fun t(): LottieAnimationView?

    abstract fun u(): String?

    abstract fun v(): String?

    abstract fun w(value: String?)

    external fun x(position: Int)
}
