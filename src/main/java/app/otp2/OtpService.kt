/*
 * Implements Otp against the remote OtpApi. Each call sends the event code's enum name, and
 * checkOtp also sends the OTP, wrapped in BaseMoshiCodec.execute, which handles the response.
 */
package app.otp2

import protect.runtime.ClassInitializer
import app.serialization.BaseMoshiCodec
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.api.otp.Otp
import gca.caps.ewallet.sdk.remote.api.OtpApi
import net.ralmero.ApiClient
import com.squareup.moshi.Moshi

class OtpService(apiClient: ApiClient, moshi: Moshi) : BaseMoshiCodec(moshi, 1), Otp {

    companion object {
        init {
            ClassInitializer.onInitialize(OtpService::class.java)
        }
    }

    /**
     * Built once per OtpService from the ApiClient passed in, and then shared by both calls.
     */
    @JvmField
    val api: OtpApi = apiClient.create(OtpApi::class.java)

    override suspend fun sendOtp(eventCode: EWalletSDK.EventCode) = execute { api.sendOtp(eventCode.name) }

    override suspend fun checkOtp(eventCode: EWalletSDK.EventCode, otp: String) = execute { api.checkOtp(eventCode.name, otp) }
}
