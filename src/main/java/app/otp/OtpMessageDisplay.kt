package app.otp

import gca.caps.ewallet.sdk.EWalletSDKError

/** The screen that hosts the OTP step: it shows the step's dialogs and goes on once the code is validated. */
interface OtpMessageDisplay {
    fun showErrorDialog(errorTitle: String, errorMsg: String)

    fun onOtpValidated()

    fun onSdkError(errorType: EWalletSDKError.ErrorType)
}
