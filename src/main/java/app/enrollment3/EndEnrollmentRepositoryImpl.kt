package app.enrollment3

import app.payment2.WalletManager
import app.result.CardsFailure
import app.result.CardsResult
import app.result.CardsSuccess
import com.cysafen.cbp.application.Failure
import contactless.EndEnrollmentRepository
import contactless.SyncType
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.ContactlessUpdateRequest
import gca.caps.ewallet.sdk.model.FavoriteCard
import gca.caps.ewallet.sdk.model.SDKResponse

/**
 * The end of the enrolment's calls: the wallet's through the SDK, the cards' through the payment
 * engine's wallet service (WalletManager), which answers only once the engine is bound.
 */
class EndEnrollmentRepositoryImpl : EndEnrollmentRepository {

    override suspend fun sendWithRetry(email: String, retryCount: Int): CardsResult<Unit, EWalletSDKError> =
        retry(retryCount) { EWalletSDK.wallet.endOfEnlistment(EWalletSDK.EventCode.ENRNE, email) }

    /** The customer's cards on the payment engine; without the engine's wallet service, none can be had. */
    override suspend fun getAllCard(customerId: String): CardsResult<Unit, Failure> {
        val service = WalletManager.walletService
            ?: return CardsFailure(Failure(Failure.Type.INTERNAL_SERVICE_FAILURE, "The payment engine's wallet service is not bound"))
        service.getCards()
        return CardsSuccess(Unit)
    }

    override suspend fun submitStatus(syncType: SyncType): CardsResult<Unit, EWalletSDKError> =
        retry(0) { EWalletSDK.wallet.synchronizeCards(EWalletSDK.EventCode.ENRNE, syncType.name) }

    override suspend fun updateContactless(
        email: String,
        favoriteCard: FavoriteCard,
        hceTechnicalId: String,
        retryCount: Int
    ): CardsResult<Unit, EWalletSDKError> = retry(retryCount) {
        EWalletSDK.wallet.setContactLess(EWalletSDK.EventCode.ENRNE, ContactlessUpdateRequest(email, hceTechnicalId, favoriteCard))
    }

    /** The call is made once, then again up to [retryCount] times while it fails. */
    private suspend fun retry(retryCount: Int, call: suspend () -> SDKResponse<Unit>): CardsResult<Unit, EWalletSDKError> {
        var response = call()
        repeat(retryCount) {
            if (response is SDKResponse.Success) return@repeat
            response = call()
        }
        return when (val last = response) {
            is SDKResponse.Success -> CardsSuccess(Unit)
            is SDKResponse.Error -> CardsFailure(last.value)
        }
    }
}
