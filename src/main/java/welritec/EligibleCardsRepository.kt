package welritec

import app.vallara.query.EligibleWelritecCardRepository
import app.cardlist.CardsRepository
import app.result.ApiResult
import app.result.CardsFailure
import app.result.CardsSuccess
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.wallet.card.EligibleCard

class EligibleCardsRepository(val welritecCardRepository: EligibleWelritecCardRepository, private val cardsRepository: CardsRepository) : EligibleCardsProvider {

    /**
     * Success keeps only cards that are PMP-eligible and whose maskedPan passes E("4"), so a fully
     * filtered result is still an empty success. Failures pass the SDK error through unchanged.
     */
    suspend fun fetchEligibleCards(): ApiResult<EWalletSDKError, List<EligibleCard>> {
        // fetch eligible cards
        when (val result = cardsRepository.getEligibleCards(EWalletSDK.EventCode.ENRRP)) {
            is CardsSuccess ->
                return CardsSuccess(result.value.eligibleCards.filter { it.isPmpEligible && it.maskedPan.E("4") })

            is CardsFailure ->
                return CardsFailure(result.value)
        }
    }
}
