/*
 * Implements the SDK's Information interface by passing every call, with the same arguments, to
 * the InformationService it wraps, which implements that same interface. The adapter adds no logic
 * of its own, so all results and errors come from the service.
 */
package ewallet.information

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.api.information.Information
import gca.caps.ewallet.sdk.model.information.MessageProcess

class InformationAdapter(val service: InformationService) : Information {
    companion object {
        /**
         * Runs when the class is first initialized, before any adapter instance is used.
         */
        init { ClassInitializer.onInitialize(InformationAdapter::class.java) }}

    /**
     * Return types are inferred from the service calls, so changing a service signature also
     * changes the matching override here.
     */
    override suspend fun checkDeviceActivated(eventCode: EWalletSDK.EventCode) = service.checkDeviceActivated(eventCode)

    override suspend fun getLegalText(eventCode: EWalletSDK.EventCode, type: String, version: String) =
        service.getLegalText(eventCode, type, version)

    override suspend fun getAppVersionInformation(eventCode: EWalletSDK.EventCode, appVersion: String) =
        service.getAppVersionInformation(eventCode, appVersion)

    override suspend fun getMessage(
        eventCode: EWalletSDK.EventCode, previousMessages: List<String>, familyCodes: List<String>, process: MessageProcess
    ) = service.getMessage(eventCode, previousMessages, familyCodes, process)

    override suspend fun getCardArt(eventCode: EWalletSDK.EventCode, fileName: String) = service.getCardArt(eventCode, fileName)

    override suspend fun getCardArtInformation(
        eventCode: EWalletSDK.EventCode, familyCode: String, iFRReference: String, productCode: String
    ) = service.getCardArtInformation(eventCode, familyCode, iFRReference, productCode)

    override suspend fun getBankCodeFromBin(eventCode: EWalletSDK.EventCode, bin: String) = service.getBankCodeFromBin(eventCode, bin)
}
