/*
 * The last onboarding page: an animation, texts and a primary button bound to
 * OnBoardingStartClickListener. onCreateView binds every required child with !!, so a missing one
 * throws, and keeps the animation for t. onDestroyView clears the animation and the binding. The
 * title starts equal to the subtitle, and w can replace it later.
 */
package fr.fensavo.macarte.presentation.onBoarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.RootBinding
import fr.fensavo.macarte.R
import onboarding.OnBoardingStartClickListener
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

    @JvmField
    var title: String? = null

    /**
     * The initializers run in declaration order, so title is first set to null and then
     * overwritten here with the same string the subtitle holds.
     */
    @JvmField
    val subtitle: String? = StringTable.get("243").also { title = it }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(R.layout.fragment_onboarding_start, container, false) as ConstraintLayout
        binding = RootBinding(
            root,
            root.findViewById<LottieAnimationView>(R.id.lottie)!!,
            root.findViewById<LinearLayoutCompat>(R.id.layoutTexts)!!,
            root.findViewById<FrameLayout>(R.id.frameLayoutContainer)!!,
            root.findViewById<Button>(R.id.primary_button)!!,
            root.findViewById<TextView>(R.id.textViewDescription)!!,
            root.findViewById<TextView>(R.id.textViewTitle)!!,
            root.findViewById<TextView>(R.id.textViewSubTitle)!!,
        )
        // Assumes this binding field holds the Lottie view found above; another type throws
        // ClassCastException.
        animationView = binding!!.layout2 as LottieAnimationView
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, t would hand the activity an animation view belonging to a destroyed
        // layout.
        animationView = null
        binding = null
    }

    /**
     * The last page: its button starts the enrolment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound only once the binding exists; if it is null the button gets no listener.
        binding?.nextButton?.setOnClickListener(OnBoardingStartClickListener(this, 0))
    }

    override fun t(): LottieAnimationView? = animationView

    override fun u(): String? = title

    override fun v(): String? = subtitle

    override fun w(value: String?) {
        title = value
    }
}
