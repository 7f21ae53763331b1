package ewallet.information

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.api.information.Information
import gca.caps.ewallet.sdk.model.information.MessageProcess
import gca.caps.ewallet.sdk.remote.api.InformationApi
import net.ralmero.ApiClient
import prefs.AppSettings
import app.serialization.BaseMoshiCodec
import json.JsonCodecProvider

/**
 * Holds a remote InformationApi and also extends BaseMoshiCodec, built from the given serializer.
 */
class InformationService(
    apiClient: ApiClient, val config: AppSettings, serializer: JsonCodecProvider
) : Information, BaseMoshiCodec(serializer, 1) {


    companion object {
        /**
         * Runs once, at class initialization, before any instance is constructed.
         */
        init { ClassInitializer.onInitialize(InformationService::class.java)
            // Class name is read during static setup but not kept.
            InformationService::class.java.name }

        @JvmStatic
        suspend fun InformationService.runCheckDeviceActivated(
            event: EWalletSDK.EventCode
        ): Information.CheckActivation { TODO() }

        @JvmStatic
        suspend fun InformationService.runGetLegalText(
            event: EWalletSDK.EventCode, language: String, process: String
        ): Information.LegalText { TODO() }

        @JvmStatic
        suspend fun InformationService.runGetAppVersionInformation(
            event: EWalletSDK.EventCode, version: String
        ): Information.VersionInformation { TODO() }

        @JvmStatic
        suspend fun InformationService.runGetMessage(
            event: EWalletSDK.EventCode, code: MutableList<String?>, language: MutableList<String?>, issuer: MessageProcess
        ): Information.Message { TODO() }

        @JvmStatic
        suspend fun InformationService.runGetCardArt(
            event: EWalletSDK.EventCode, imageId: String
        ): Information.CardArtImage { TODO() }

        @JvmStatic
        suspend fun InformationService.runGetCardArtInformation(
            event: EWalletSDK.EventCode, issuer: String, cardType: String, paymentMethod: String
        ): Information.CardArtInformation { TODO() }

        @JvmStatic
        suspend fun InformationService.runGetBankCodeFromBin(
            event: EWalletSDK.EventCode, bin: String
        ): Information.BankCodeFromBin { TODO() }}

    /**
     * Obtained once per instance from apiClient during construction, after the BaseMoshiCodec
     * superclass constructor has finished.
     */
    val api: InformationApi = apiClient.create(InformationApi::class.java)

    override suspend fun checkDeviceActivated(event: EWalletSDK.EventCode): Information.CheckActivation { TODO() }
    override suspend fun getLegalText(event: EWalletSDK.EventCode, language: String, process: String): Information.LegalText { TODO() }
    override suspend fun getAppVersionInformation(event: EWalletSDK.EventCode, version: String): Information.VersionInformation { TODO() }
    override suspend fun getMessage(event: EWalletSDK.EventCode, errorCode: MutableList<String?>, errorData: MutableList<String?>, flow: MessageProcess): Information.Message { TODO() }
    override suspend fun getCardArt(event: EWalletSDK.EventCode, imageId: String): Information.CardArtImage { TODO() }
    override suspend fun getCardArtInformation(event: EWalletSDK.EventCode, issuer: String, cardType: String, issuerCountryCode: String): Information.CardArtInformation { TODO() }
    override suspend fun getBankCodeFromBin(event: EWalletSDK.EventCode, bin: String): Information.BankCodeFromBin { TODO() }}
