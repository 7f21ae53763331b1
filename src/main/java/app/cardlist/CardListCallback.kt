/*
 * Turns a card-list callback into a coroutine resumption. For kind 0, the argument is a list of
 * CardInfoHCE: each card is cached under its idelex in HceManager.cardCache, and the coroutine
 * resumes with CardsSuccess. For any other kind, it resumes with CardsFailure. Both use
 * Result.success, so failure reaches the caller as a value, not an exception.
 */
package app.cardlist

import android.util.Log
import com.cysafen.cbp.application.Failure
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import kotlin.Result
import kotlin.coroutines.Continuation
import app.result.CardsFailure
import app.result.CardsSuccess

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
                        val hceIdElex = cardInfoHCE.idelex
                        // Cards sharing an idelex overwrite each other, so the last one in the
                        // list stays cached.
                        HceManager.cardCache.map[hceIdElex] = cardInfoHCE
                    }
                }
                Log.d("CardsRepository", "CAPSEW-6267 HceManager.getCardList success")
                continuation.resumeWith(Result.success(CardsSuccess(cards)))
                return Unit
            }

            else -> {
                val failure = param as Failure
                Log.d("CardsRepository", "CAPSEW-6267 HceManager.getCardList failure: ${failure.type}")
                continuation.resumeWith(Result.success(CardsFailure(failure)))
                return Unit
            }
        }
    }
}
