package fr.fensavo.macarte.presentation.enrollment.welritec

/** Back from the background, the onboarding plays its animation again. */
class OnboardingEventObserver(private val fragment: OnBoardingWelritecFragment) : (Boolean) -> Unit {
    override fun invoke(reload: Boolean) {
        if (reload) fragment.binding?.animationWelritec?.playAnimation()
    }
}
