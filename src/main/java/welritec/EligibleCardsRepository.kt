package welritec

import app.vallara.query.EligibleWelritecCardRepository
import app.cardlist.CardsRepository
import app.result.CardsResult
import app.result.CardsFailure
import app.result.CardsSuccess
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.wallet.card.EligibleCard

class EligibleCardsRepository(val welritecCardRepository: EligibleWelritecCardRepository, private val cardsRepository: CardsRepository) : ProfileDataSource {

    /**
     * Success keeps only cards that are PMP-eligible and whose maskedPan starts with "4", so a fully
     * filtered result is still an empty success. Failures pass the SDK error through unchanged.
     */
    override suspend fun fetchEligibleCards(): CardsResult<List<EligibleCard>, EWalletSDKError> {
        // fetch eligible cards
        when (val result = cardsRepository.getEligibleCards(EWalletSDK.EventCode.ENRRP)) {
            is CardsSuccess ->
                return CardsSuccess(result.value.eligibleCards.filter { it.isPmpEligible && it.maskedPan.startsWith("4") })

            is CardsFailure ->
                return CardsFailure(result.error as EWalletSDKError)
        }
    }
}
