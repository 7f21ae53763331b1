/*
 * Asks the SDK to send an OTP for an event code when call() runs.
 */
package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK

class SendOtpCall(
    private val eventCode: EWalletSDK.EventCode
) : SdkCall<Unit> {
    override suspend fun call() = EWalletSDK.otp.sendOtp(eventCode)
}
