package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK

class CheckOtpCall(
    private val eventCode: EWalletSDK.EventCode,
    private val otp: String
) {
    /**
     * The otp is forwarded exactly as given and is not trimmed here.
     */
    suspend fun call() = EWalletSDK.otp.checkOtp(eventCode, otp)
}
