package fr.fensavo.macarte.presentation.enrollment.welritec

/** The one step of the Welritec onboarding that remains: the payment code, or the account id. */
enum class WalletStep {
    CODE,
    ACCOUNT_ID,
}
