/*
 * Sends each Information request through an InformationApi that the supplied ApiClient creates
 * once, wrapping every call in execute so it comes back as an SDKResponse. Each interface override
 * forwards to a companion extension function with the same name prefixed by run, and that function
 * passes the event code's enum name as the first request argument. Legal text and message requests
 * also send the bank code read from AppSettings, so their results depend on what was stored under
 * bankCode earlier.
 */
package ewallet.information

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.api.information.Information
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.information.AppVersionInformation
import gca.caps.ewallet.sdk.model.information.CardArtInformation
import gca.caps.ewallet.sdk.model.information.LegalText
import gca.caps.ewallet.sdk.model.information.MessageProcess
import gca.caps.ewallet.sdk.model.information.MessageResult
import gca.caps.ewallet.sdk.remote.api.InformationApi
import net.ralmero.ApiClient
import prefs.AppSettings
import app.network.NetworkConfig
import app.serialization.BaseMoshiCodec
import com.squareup.moshi.Moshi

/**
 * Only config is kept as a property; apiClient is used just to build api, and serializer goes to
 * BaseMoshiCodec.
 */
class InformationService(
    apiClient: ApiClient, val config: AppSettings, serializer: Moshi
) : Information, BaseMoshiCodec(serializer, 1) {

    companion object {
        init { ClassInitializer.onInitialize(InformationService::class.java)
            // Class name is read during static setup but not kept.
            InformationService::class.java.name }

        /**
         * Device activation sends NetworkConfig.deviceIdHash with the event name and no bank code.
         */
        @JvmStatic
        suspend fun InformationService.runCheckDeviceActivated(
            event: EWalletSDK.EventCode
        ): SDKResponse<Unit> = execute { api.checkDeviceActivated(event.name, NetworkConfig.deviceIdHash) }

        /**
         * Reads bankCode() on every call, so a code saved later is picked up without rebuilding
         * the service; it falls back to an empty string when nothing is stored.
         */
        @JvmStatic
        suspend fun InformationService.runGetLegalText(
            event: EWalletSDK.EventCode, type: String, version: String
        ): SDKResponse<LegalText> = execute { api.getLegalText(event.name, bankCode(), type, version) }

        @JvmStatic
        suspend fun InformationService.runGetAppVersionInformation(
            event: EWalletSDK.EventCode, version: String
        ): SDKResponse<AppVersionInformation> = execute { api.getAppVersionInformation(event.name, version) }

        /**
         * Arguments are positional: the bank code sits between the previous messages and the
         * family codes, and the platform is the fixed string Android, so this order has to follow
         * InformationApi.getMessage.
         */
        @JvmStatic
        suspend fun InformationService.runGetMessage(
            event: EWalletSDK.EventCode, previousMessages: List<String>, familyCodes: List<String>, process: MessageProcess
        ): SDKResponse<MessageResult> =
            execute { api.getMessage(event.name, previousMessages, bankCode(), familyCodes, "Android", process) }

        @JvmStatic
        suspend fun InformationService.runGetCardArt(
            event: EWalletSDK.EventCode, fileName: String
        ): SDKResponse<ByteArray> = execute { api.getCardArt(event.name, fileName) }

        @JvmStatic
        suspend fun InformationService.runGetCardArtInformation(
            event: EWalletSDK.EventCode, familyCode: String, iFRReference: String, productCode: String
        ): SDKResponse<CardArtInformation> =
            execute { api.getCardArtInformation(event.name, familyCode, iFRReference, productCode) }

        /**
         * Returns the bank code the API gives for the BIN; it neither reads nor updates the stored
         * bankCode.
         */
        @JvmStatic
        suspend fun InformationService.runGetBankCodeFromBin(
            event: EWalletSDK.EventCode, bin: String
        ): SDKResponse<String> = execute { api.getBankCode(event.name, bin) }
    }

    /**
     * Built once when the instance is created and shared by every request.
     */
    val api: InformationApi = apiClient.create(InformationApi::class.java)

    /** The bank code that the last login saved. */
    fun bankCode(): String = config.b().getString("bankCode", "") ?: ""

    /**
     * Each override calls its run function with this instance as receiver, so api and bankCode()
     * resolve against this service.
     */
    override suspend fun checkDeviceActivated(eventCode: EWalletSDK.EventCode) = runCheckDeviceActivated(eventCode)

    override suspend fun getLegalText(eventCode: EWalletSDK.EventCode, type: String, version: String) =
        runGetLegalText(eventCode, type, version)

    override suspend fun getAppVersionInformation(eventCode: EWalletSDK.EventCode, appVersion: String) =
        runGetAppVersionInformation(eventCode, appVersion)

    override suspend fun getMessage(
        eventCode: EWalletSDK.EventCode, previousMessages: List<String>, familyCodes: List<String>, process: MessageProcess
    ) = runGetMessage(eventCode, previousMessages, familyCodes, process)

    override suspend fun getCardArt(eventCode: EWalletSDK.EventCode, fileName: String) = runGetCardArt(eventCode, fileName)

    override suspend fun getCardArtInformation(
        eventCode: EWalletSDK.EventCode, familyCode: String, iFRReference: String, productCode: String
    ) = runGetCardArtInformation(eventCode, familyCode, iFRReference, productCode)

    override suspend fun getBankCodeFromBin(eventCode: EWalletSDK.EventCode, bin: String) = runGetBankCodeFromBin(eventCode, bin)
}
