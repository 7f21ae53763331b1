package welritec

import app.result.CardsResult
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.wallet.card.EligibleCard

/** The cards that can pay by phone; EligibleCardsRepository is the one that fetches them. */
interface ProfileDataSource {
    suspend fun fetchEligibleCards(): CardsResult<List<EligibleCard>, EWalletSDKError>
}
