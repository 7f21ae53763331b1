/*
 * Holds a code and submits it to the SDK OTP check when call() runs.
 */
package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK

class CheckOtpCall(
    private val eventCode: EWalletSDK.EventCode,
    private val codeOtp: String
) : SdkCall<Unit> {
    override suspend fun call() = EWalletSDK.otp.checkOtp(eventCode, codeOtp)
}
