package fr.fensavo.macarte.presentation.onBoarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ViewStateBinding
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import com.airbnb.lottie.LottieAnimationView

/**
 * title and subtitle are read from the string table at construction, before any view exists.
 */
class OnBoardingFragmentPMP : OnBoardingFragment() {

    companion object {
        const val DEFAULT_FLAG = 0

        init {
            ClassInitializer.onInitialize(OnBoardingFragmentPMP::class.java)
        }
    }

    @JvmField
    var animationView: LottieAnimationView? = null

    @JvmField
    var binding: ViewStateBinding? = null

    /**
     * title is a var, so it can be replaced later. subtitle is fixed once constructed.
     */
    @JvmField
    var title: String? = StringTable.get("241")

    @JvmField
    val subtitle: String? = StringTable.get("242")

    override external fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View?

    override external fun onDestroyView()

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)

    /**
     * The binding and animationView stay null until the view is created.
     */
    override external fun t(): LottieAnimationView?

    override external fun u(): String?

    override external fun v(): String?

    override external fun w(value: String?)
}
