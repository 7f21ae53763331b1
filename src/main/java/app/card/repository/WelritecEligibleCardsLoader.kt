package app.card.repository

import kotlinx.coroutines.Dispatchers
import android.util.Log
import app.result.CardsFailure
import app.result.CardsSuccess
import app.async.CoroutineLauncher
import app.vallara.query.EligibleWelritecCardRepository
import app.vallara.query.LoadUsableCardsLambda
import app.vallara.query.WelritecCardRepositoryImpl
import app.cardlist.CardsRepository
import app.payment2.WalletManager
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

/**
 * Builds the Welritec card list with the wallet's active card first and the other eligible cards
 * after it.
 */
class WelritecEligibleCardsLoader(
    private val cardRepository: CardsRepository,
    private val welritecCardRepository: EligibleWelritecCardRepository
) {

    suspend fun loadEligibleCards(): List<EligibleWelritecCard> {

        Log.d("PmpChangeFavoriteCardInteractor", "CAPSEW-6267 getWelritecCardsOrderByActiveCard -> getCardList")

        val result = cardRepository.getCardList(false)
        val active = WalletManager.hceWallet?.getActiveCardId()

        val orderedList = mutableListOf<EligibleWelritecCard>()
        val welritecCards = CoroutineLauncher.execute(Dispatchers.IO, LoadUsableCardsLambda(welritecCardRepository as WelritecCardRepositoryImpl))

        when (result) {
            is CardsFailure -> {
                val failure = result.error
                // A failed card list always gives an empty result, even though the Welritec cards
                // were already loaded.
                return emptyList()
            }
            is CardsSuccess -> {
                val cardList = result.value

                // the active card comes first, followed by the other eligible cards
                val cardReference = cardList.firstOrNull { card -> card.dcId == active }
                // Nothing is prepended when no card has the active id or no Welritec card shares its
                // idelex.
                welritecCards.firstOrNull { it.idelex.value == cardReference?.idelex }?.let(orderedList::add)

                for (welritecCard in welritecCards) {
                    // The active card is excluded here so it never appears twice; the other cards
                    // keep the repository order.
                    val eligibleCard = cardList.any { eligibleCard ->
                        eligibleCard.idelex == welritecCard.idelex.value && eligibleCard.dcId != active
                    }
                    if (eligibleCard) {
                        orderedList.add(welritecCard)
                    }
                }
            }
        }

        return orderedList
    }
}
