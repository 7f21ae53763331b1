package fr.fensavo.macarte.presentation.onBoarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.RootBinding
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import com.airbnb.lottie.LottieAnimationView

class OnBoardingFragmentStart : OnBoardingFragment() {

    companion object {
        const val DEFAULT_FLAG = 0

        init {
            ClassInitializer.onInitialize(OnBoardingFragmentStart::class.java)
        }
    }

    @JvmField
    var animationView: LottieAnimationView? = null

    @JvmField
    var binding: RootBinding? = null

    /**
     * Starts null and is set by the subtitle initializer below. This works because initializers
     * run in declaration order.
     */
    @JvmField
    var title: String? = null

    /**
     * Both title and subtitle end up holding entry "243".
     */
    @JvmField
    val subtitle: String? = StringTable.get("243").also { title = it }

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
