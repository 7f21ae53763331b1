/*
 * Declares suspending lookups of reference data for the wallet. Each takes an EventCode and
 * returns its result wrapped in SDKResponse. Calls that only confirm a condition return
 * SDKResponse<Unit>.
 */
package gca.caps.ewallet.sdk.api.information

import gca.caps.ewallet.sdk.EWalletSDK.EventCode
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.information.AppVersionInformation
import gca.caps.ewallet.sdk.model.information.CardArtInformation
import gca.caps.ewallet.sdk.model.information.LegalText
import gca.caps.ewallet.sdk.model.information.MessageProcess
import gca.caps.ewallet.sdk.model.information.MessageResult

interface Information {

    /**
     * No data comes back, so the outcome held in the SDKResponse is the whole answer.
     */
    suspend fun checkDeviceActivated(eventCode: EventCode): SDKResponse<Unit>

    suspend fun getAppVersionInformation(
        eventCode: EventCode,
        appVersion: String
    ): SDKResponse<AppVersionInformation>

    suspend fun getLegalText(
        eventCode: EventCode,
        type: String,
        version: String
    ): SDKResponse<LegalText>

    suspend fun getCardArtInformation(
        eventCode: EventCode,
        familyCode: String,
        iFRReference: String,
        productCode: String,
    ): SDKResponse<CardArtInformation>
    /**
     * Returns the card art as raw bytes rather than a model, so decoding the image is left to the
     * caller.
     */
    suspend fun getCardArt(eventCode: EventCode,
                           fileName: String
    ): SDKResponse<ByteArray>

    suspend fun getBankCodeFromBin(eventCode: EventCode, bin:String):SDKResponse<String>

    /**
     * previousMessages and familyCodes are lists, so several values go in one call along with the
     * chosen MessageProcess.
     */
    suspend fun getMessage(
        eventCode: EventCode,
        previousMessages: List<String>,
        familyCodes: List<String>,
        process: MessageProcess
    ) : SDKResponse<MessageResult>
}
