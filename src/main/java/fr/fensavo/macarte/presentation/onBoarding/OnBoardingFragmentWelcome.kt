package fr.fensavo.macarte.presentation.onBoarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.SwitcherFormBinding
import protect.runtime.ClassInitializer
import com.airbnb.lottie.LottieAnimationView

/**
 * title starts null and the binding stays null until the view is created.
 */
class OnBoardingFragmentWelcome : OnBoardingFragment() {

    companion object {
        const val DEFAULT_FLAG = 0

        init {
            ClassInitializer.onInitialize(OnBoardingFragmentWelcome::class.java)
        }
    }

    /**
     * Unlike the sibling fragments, no initializer sets this field.
     */
    @JvmField
    var title: String? = null

    @JvmField
    var binding: SwitcherFormBinding? = null

    override external fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View?

    override external fun onDestroyView()

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)

    override external fun t(): LottieAnimationView?

    override external fun u(): String?

    override external fun v(): String?

    override external fun w(value: String?)
}
