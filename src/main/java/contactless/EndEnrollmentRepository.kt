package contactless

import app.result.CardsResult
import com.cysafen.cbp.application.Failure
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.FavoriteCard

/**
 * The wallet calls that the end of the enrolment and the synchronisation of the cards make: the end
 * of the enlistment, sent with the customer's e-mail; the unlinking of the customer's cards on the
 * payment engine; the synchronisation of the cards; the contactless activation of the favourite
 * card. A call that takes a retry count is tried again up to that many times.
 */
interface EndEnrollmentRepository {
    suspend fun sendWithRetry(email: String, retryCount: Int): CardsResult<Unit, EWalletSDKError>

    suspend fun getAllCard(customerId: String): CardsResult<Unit, Failure>

    suspend fun submitStatus(syncType: SyncType): CardsResult<Unit, EWalletSDKError>

    suspend fun updateContactless(
        email: String,
        favoriteCard: FavoriteCard,
        hceTechnicalId: String,
        retryCount: Int
    ): CardsResult<Unit, EWalletSDKError>
}
