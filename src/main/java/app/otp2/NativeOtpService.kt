/*
 * Implements Otp as a singleton that forwards sendOtp and checkOtp unchanged to
 * EWalletSDK.otpService and returns whatever that service returns.
 */
package app.otp2

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.api.otp.Otp

object NativeOtpService : Otp {

    init {
        ClassInitializer.onInitialize(NativeOtpService::class.java)
    }

    override suspend fun sendOtp(eventCode: EWalletSDK.EventCode) = EWalletSDK.otpService.sendOtp(eventCode)

    override suspend fun checkOtp(eventCode: EWalletSDK.EventCode, otp: String) = EWalletSDK.otpService.checkOtp(eventCode, otp)
}
