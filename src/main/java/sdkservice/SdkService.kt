package sdkservice

import app.network.NetworkConfig
import app.serialization.BaseMoshiCodec
import com.squareup.moshi.Moshi
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.api.sdk.Sdk
import logging.LogLevel
import net.ralmero.ApiClient

/**
 * The SDK's own calls: it keeps the identifiers that the other calls send (saved in the app's
 * settings) and hands log lines to the event logger, which sends them as spans.
 */
class SdkService(apiClient: ApiClient, moshi: Moshi) : BaseMoshiCodec(moshi, 1), Sdk {

    private val settings = NetworkConfig.appHelper

    override fun saveHceTechnicalId(eventCode: EWalletSDK.EventCode, hceTechnicalId: String) {
        settings.h("hceTechnicalId", hceTechnicalId)
    }

    override fun saveAppVersion(eventCode: EWalletSDK.EventCode, appVersion: String) {
        settings.h("appVersion", appVersion)
    }

    override fun getBankCode(eventCode: EWalletSDK.EventCode): String = settings.b().getString("bankCode", "") ?: ""

    override fun getIdPart(eventCode: EWalletSDK.EventCode): String = settings.b().getString("idPart", "") ?: ""

    override fun log(eventCode: EWalletSDK.EventCode, message: String, logLevel: LogLevel, flush: Boolean) {
        EWalletSDK.eventLogger.log(eventCode, message, logLevel, flush)
    }
}
