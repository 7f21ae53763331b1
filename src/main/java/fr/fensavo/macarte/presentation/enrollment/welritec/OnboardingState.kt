package fr.fensavo.macarte.presentation.enrollment.welritec

/** What the Welritec onboarding shows: both steps, or only the one that remains. */
data class OnboardingState(val walletStep: WalletStep?)
