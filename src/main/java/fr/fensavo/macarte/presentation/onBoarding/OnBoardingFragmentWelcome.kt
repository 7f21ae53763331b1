/*
 * The first onboarding page, with a logo, texts and a continue button, and no animation, so the
 * activity's playAnimation call does nothing for it. The title is kept in a field, and w writes it
 * into the view when one exists. onViewCreated reapplies the stored title, so a title set before
 * the view existed still shows. v reads the text straight from the view, so it gives null before
 * onCreateView and after onDestroyView. The button calls the activity's m0, which moves the pager
 * one page on unless it is already on the last page.
 */
package fr.fensavo.macarte.presentation.onBoarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SwitcherFormBinding
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.IndicatorView
import protect.runtime.ClassInitializer
import com.airbnb.lottie.LottieAnimationView

class OnBoardingFragmentWelcome : OnBoardingFragment() {

    companion object {
        const val DEFAULT_FLAG = 0

        init {
            ClassInitializer.onInitialize(OnBoardingFragmentWelcome::class.java)
        }
    }

    @JvmField
    var title: String? = null

    @JvmField
    var binding: SwitcherFormBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(R.layout.fragment_onboarding_welcome, container, false) as ConstraintLayout
        binding = SwitcherFormBinding(
            root,
            root.findViewById<AppCompatImageView>(R.id.imageViewLogo)!!,
            root.findViewById<LinearLayoutCompat>(R.id.buttonContinue)!!,
            root.findViewById<LinearLayoutCompat>(R.id.layoutTexts)!!,
            root.findViewById<IndicatorView>(R.id.on_boarding_indicateur)!!,
            root.findViewById<TextView>(R.id.textViewOnBoardingWelcome)!!,
            root.findViewById<TextView>(R.id.textViewSubtitle)!!,
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The first page: its button goes on to the next page of the onboarding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reapplies a title that w stored while no view existed; when it is null, the layout's own
        // text stays.
        title?.let { binding?.titleText?.text = it }
        // Outside an OnBoardingActivity the safe cast yields null, and the click does nothing.
        binding?.actionButton?.setOnClickListener {
            (activity as? OnBoardingActivity)?.m0()
        }
    }

    /** This page has no animation. */
    override fun t(): LottieAnimationView? = null

    override fun u(): String? = title

    /**
     * Unlike u, this reads the view, so it reflects whatever text is currently shown.
     */
    override fun v(): String? = binding?.titleText?.text?.toString()

    override fun w(value: String?) {
        title = value
        // A null value clears the stored title but leaves the text already shown.
        value?.let { binding?.titleText?.text = it }
    }
}
