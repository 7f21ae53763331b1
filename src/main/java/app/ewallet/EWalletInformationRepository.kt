/*
 * Sends card art calls through the information service and maps each SDK response to a cards
 * result. Both methods build a call with the LAUNCH event code and pass it with a list holding
 * MISSING_BAM. They then wrap the response value in CardsFailure or CardsSuccess.
 */
package app.ewallet

import app.ewallet.calls.GetCardArtCall
import app.ewallet.calls.GetCardArtInformationCall
import app.ewallet.calls.InformationService
import app.ewallet.core.SdkErrorType
import app.result.CardsFailure
import app.result.CardsSuccess
import gca.caps.ewallet.sdk.EWalletSDK.EventCode
import gca.caps.ewallet.sdk.model.SDKResponse

/**
 * Requests card art data from the eWallet information service and maps SDK responses to results.
 */
class EWalletInformationRepository(
    eWalletInformationService: InformationService
) : EligibleCardRepository {

    private val service = eWalletInformationService

    override suspend fun launchEWallet(cardArtId: String) = run {
        service.execute(
            listOf(SdkErrorType.MISSING_BAM),
            GetCardArtCall(EventCode.LAUNCH, cardArtId)
        ).run {
            // Inside this run, this is the SDK response, so value is read from the matched Error
            // or Success branch.
            when (this) {
                is SDKResponse.Error -> CardsFailure(value)
                is SDKResponse.Success -> CardsSuccess(value)
            }
        }
    }

    /**
     * Same flow as launchEWallet, except that the call also carries the card BIN and art type.
     */
    override suspend fun fetchCardArtInformation(cardBin: String, cardArtId: String, cardArtType: String) = run {
        service.execute(
            listOf(SdkErrorType.MISSING_BAM),
            GetCardArtInformationCall(EventCode.LAUNCH, cardBin, cardArtId, cardArtType)
        ).run {
            when (this) {
                is SDKResponse.Error -> CardsFailure(value)
                is SDKResponse.Success -> CardsSuccess(value)
            }
        }
    }
}
