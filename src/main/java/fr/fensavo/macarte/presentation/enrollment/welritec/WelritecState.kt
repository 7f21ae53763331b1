package fr.fensavo.macarte.presentation.enrollment.welritec

import gca.caps.ewallet.sdk.EWalletSDKError

/** Where the Welritec account's creation stands, as the wallet answered. */
sealed class WelritecState {
    /** No other customer uses the email typed. */
    object LoginAvailable : WelritecState()

    /** Another customer's Welritec account already has the email typed. */
    object LoginUnavailable : WelritecState()

    /** The account's password is on the wallet: the enrolment goes on. */
    object Created : WelritecState()

    /** The wallet could not answer. */
    data class Failed(val type: EWalletSDKError.ErrorType) : WelritecState()
}
