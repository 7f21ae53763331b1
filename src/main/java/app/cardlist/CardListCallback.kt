package app.cardlist

import com.bumptech.glide.c_2
import com.cysafen.cbp.application.Failure
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import kotlin.Result
import kotlin.coroutines.Continuation
import outcome.CardsFailure
import outcome.CardsSuccess

/**
 * Kind 0 expects a List of CardInfoHCE and any other kind a Failure; a param of the other type
 * fails the cast. Both paths resume the continuation with a successful Result, so the caller gets
 * a failure as a CardsFailure value, not an exception.
 */
class CardListCallback(
    private val repository: CardsRepository,
    private val continuation: Continuation<Any?>,
    private val kind: Int
) : (Any?) -> Any {

    override fun invoke(param: Any?): Any {
        when (kind) {
            0 -> {
                val cards = param as List<CardInfoHCE>
                if (cards.isNotEmpty()) {
                    for (cardInfoHCE in cards) {
                        val hceIdElex = cardInfoHCE.getIdelex()
                        // Cards are cached by Idelex id, so a later card with the same id replaces
                        // the earlier one.
                        CardsRepository.cardCache.map[hceIdElex] = cardInfoHCE
                    }
                }
                c_2.u(repository, "CAPSEW-6267 HceManager.getCardList success", "CardsRepository")
                continuation.resumeWith(Result.success(CardsSuccess(cards)))
                return Unit
            }

            else -> {
                val failure = param as Failure
                c_2.u(
                    repository,
                    "CAPSEW-6267 HceManager.getCardList failure: ${failure.type}",
                    "CardsRepository"
                )
                continuation.resumeWith(Result.success(CardsFailure(failure)))
                return Unit
            }
        }
    }
}
