/*
 * Pairs sendOtp with checkOtp, which takes the code to verify. Both return SDKResponse<Unit>, so
 * only success or failure is reported.
 */
package gca.caps.ewallet.sdk.api.otp

import gca.caps.ewallet.sdk.EWalletSDK.EventCode
import gca.caps.ewallet.sdk.model.SDKResponse

interface Otp {
    suspend fun sendOtp(
        eventCode: EventCode
    ): SDKResponse<Unit>

    suspend fun checkOtp(
        eventCode: EventCode,
        otpCode: String
    ): SDKResponse<Unit>
}
