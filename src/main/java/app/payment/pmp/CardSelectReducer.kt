package app.payment.pmp

import app.card.repository.NoCredential
import app.codec.ConsumableEvent
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

/**
 * PmpAutoState reducers for a selected card.
 */
class CardSelectReducer(
    val kind: Int,
    val card: EligibleWelritecCard
) : (Any) -> Any {

    fun invoke(state: PmpAutoState): PmpAutoState {
        // Kind 0 makes the card active, any other kind reports a card error
        return when (kind) {
            0 -> state.copy(activeCard = card)
            else -> {
                // The idelex goes into NoCredential so the error event names the rejected card.
                val idelex = card.idelex.value
                state.copy(selectActiveCardError = ConsumableEvent(NoCredential(idelex)))
            }
        }
    }

    /**
     * Any state other than PmpAutoState throws ClassCastException here.
     */
    override fun invoke(state: Any): Any {
        return invoke(state as PmpAutoState)
    }
}
