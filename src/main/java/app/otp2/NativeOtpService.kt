package app.otp2

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.api.otp.Otp

object NativeOtpService : Otp {

    /**
     * Runs ClassInitializer on first access of the object, before either native call.
     */
    init {
        ClassInitializer.onInitialize(NativeOtpService::class.java)
    }

    external override suspend fun sendOtp(eventCode: EWalletSDK.EventCode): Any

    external override suspend fun checkOtp(eventCode: EWalletSDK.EventCode, otp: String): Any
}
