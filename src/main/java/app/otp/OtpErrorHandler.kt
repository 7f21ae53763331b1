/*
 * Passes an SDK error type to stateHolder.onSdkError; a null type throws only when stateHolder
 * exists, since ?. skips evaluating the argument.
 */
package app.otp

import fr.fensavo.macarte.presentation.enrollment.otp.OtpFragment
import gca.caps.ewallet.sdk.EWalletSDKError

class OtpErrorHandler(private val fragment: OtpFragment) : (EWalletSDKError.ErrorType?) -> Unit {
    override fun invoke(errorType: EWalletSDKError.ErrorType?) {
        fragment.stateHolder?.onSdkError(errorType!!)
    }
}
