package fr.fensavo.macarte.presentation.enrollment.welritec

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import shared.android.extensions.FlowUtils
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.analytics.AnalyticsEvent
import fr.fensavo.macarte.databinding.FragmentOnboardingWelritecBinding
import fr.fensavo.macarte.presentation.enrollment.EnrollmentFragment
import fr.fensavo.macarteca.R

class OnBoardingWelritecFragment : EnrollmentFragment() {
    var binding: FragmentOnboardingWelritecBinding? = null
    var stepState : OnboardingState? = null
    var walletStep: WalletStep? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The argument holds a WalletStep constant name. valueOf throws IllegalArgumentException
        // for any other string. Without the argument, walletStep stays null and the two-step
        // layout is kept.
        arguments?.getString("has_initial_wallet")?.let {
            walletStep = WalletStep.valueOf(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOnboardingWelritecBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        EWalletApplication.observe(viewLifecycleOwner, OnboardingEventObserver(this))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // This relies on running between onCreateView and onDestroyView, where binding is
        // non-null.
        binding!!.buttonValidateOnBoardingWelritec.setOnClickListener(OnboardingClickListener(this))

        // walletStep is a mutable property, so it is copied to a local for the null check to
        // smart-cast.
        val step = walletStep
        if (step != null) {
            // A single remaining step: hide the two-step layout and anchor the button below the single text
            binding!!.apply {
                step1OnBoarding.isVisible = DEFAULT_BOOL
                step2OnBoarding.isVisible = DEFAULT_BOOL
                singleStepTextView.isVisible = true

                // The cast assumes the button sits in a ConstraintLayout and throws
                // ClassCastException otherwise. The params are changed in place, so requestLayout
                // is needed for the new anchor to apply.
                val layoutParams = buttonValidateOnBoardingWelritec.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topToBottom = singleStepTextView.id
                buttonValidateOnBoardingWelritec.requestLayout()

                when (step) {
                    WalletStep.CODE -> {
                        singleStepTextView.setText(R.string.enrolement_welritec_text_step2)
                        FlowUtils.trackPage(lifecycleScope, AnalyticsEvent.pedagogie_code)
                    }
                    WalletStep.ACCOUNT_ID -> {
                        singleStepTextView.setText(R.string.enrolement_welritec_account_text_step2)
                        FlowUtils.trackPage(lifecycleScope, AnalyticsEvent.pedagogie_id)
                    }
                }
            }
        } else {
            // With no step argument, both steps stay visible and the generic page is tracked.
            FlowUtils.trackPage(lifecycleScope, AnalyticsEvent.pedagogie)
        }

        // The animation is set on every view creation, whichever layout was chosen above.
        binding!!.animationWelritec.apply {
            setAnimation("onboarding_welritec.json")
            playAnimation()
        }
    }

    companion object {
        const val DEFAULT_INT = 0

        private const val DEFAULT_BOOL = false
    }
}
