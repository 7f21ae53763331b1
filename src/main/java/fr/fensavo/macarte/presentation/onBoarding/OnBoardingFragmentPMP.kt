/*
 * The middle onboarding page, built from a Lottie animation and texts. onCreateView binds the
 * required children with !!, so a missing one throws NullPointerException, and keeps the animation
 * for t. onDestroyView clears both fields again. The title and subtitle come from the string table
 * at construction; w can replace the title, while the subtitle stays fixed.
 */
package fr.fensavo.macarte.presentation.onBoarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.IndicatorView
import app.binding.ViewStateBinding
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import com.airbnb.lottie.LottieAnimationView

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
     * Mutable, because w replaces it; the subtitle below is a val and never changes.
     */
    @JvmField
    var title: String? = StringTable.get("241")

    @JvmField
    val subtitle: String? = StringTable.get("242")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(R.layout.fragment_onboarding_pmp, container, false) as ConstraintLayout
        binding = ViewStateBinding(
            root,
            root.findViewById<LottieAnimationView>(R.id.lottie)!!,
            root.findViewById<LinearLayoutCompat>(R.id.layoutTexts)!!,
            root.findViewById<IndicatorView>(R.id.on_boarding_indicateur)!!,
            root.findViewById<TextView>(R.id.textViewDescription)!!,
            root.findViewById<TextView>(R.id.textViewTitle)!!,
            root.findViewById<TextView>(R.id.textViewSubTitle)!!,
        )
        // The cast relies on this binding field holding the LottieAnimationView passed above; any
        // other type throws ClassCastException.
        animationView = binding!!.disabledView as LottieAnimationView
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared together with the binding, so after the view is gone t returns null and the
        // activity's playAnimation call does nothing.
        animationView = null
        binding = null
    }

    /**
     * The middle page: the pager moves on by swiping, so no button is bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun t(): LottieAnimationView? = animationView

    override fun u(): String? = title

    override fun v(): String? = subtitle

    override fun w(value: String?) {
        title = value
    }
}
