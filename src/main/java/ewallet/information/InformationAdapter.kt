package ewallet.information

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.api.information.Information
import gca.caps.ewallet.sdk.model.information.MessageProcess

/**
 * Both this adapter and the InformationService it wraps implement Information. The service is
 * fixed at construction.
 */
class InformationAdapter(val service: InformationService) : Information {


    companion object {
        /**
         * Runs once, when the JVM initializes this class, before any instance exists.
         */
        init { ClassInitializer.onInitialize(InformationAdapter::class.java) }}
    override suspend fun checkDeviceActivated(event: EWalletSDK.EventCode): Information.CheckActivation { TODO() }
    override suspend fun getLegalText(event: EWalletSDK.EventCode, language: String, process: String): Information.LegalText { TODO() }
    override suspend fun getAppVersionInformation(event: EWalletSDK.EventCode, version: String): Information.VersionInformation { TODO() }
    override suspend fun getMessage(event: EWalletSDK.EventCode, errorCode: MutableList<String?>, errorData: MutableList<String?>, flow: MessageProcess): Information.Message { TODO() }
    override suspend fun getCardArt(event: EWalletSDK.EventCode, imageId: String): Information.CardArtImage { TODO() }
    override suspend fun getCardArtInformation(event: EWalletSDK.EventCode, issuer: String, cardType: String, issuerCountryCode: String): Information.CardArtInformation { TODO() }
    override suspend fun getBankCodeFromBin(event: EWalletSDK.EventCode, bin: String): Information.BankCodeFromBin { TODO() }
}
