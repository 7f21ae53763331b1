/*
 * Returns an updated copy of the receiver state with the captured list applied, choosing the state
 * type and fields by mode. The receiver must be the type that mode expects, or the cast throws.
 */
package app.home.history

import app.alerts.AlertCardState
import app.alerts.WelritecCardsState
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import kotlin.jvm.internal.Lambda

internal class CardMappingLambda(
    private val mode: Int,
    private val cards: List<*>
) : Lambda<Any>(1), Function1<Any, Any> {
    override fun invoke(receiver: Any): Any {
        return when (mode) {
            0 -> (receiver as OperationHistoryState).copy(transactions = cards as List<PMPItem>)
            1 -> (receiver as WelritecCardsState).copy(cards = cards as List<EligibleWelritecCard>)
            2 -> copyState(receiver as WelritecCardsState)
            else -> (receiver as AlertCardState).copyWith(
                cards = cards as List<EligibleWelritecCard>, 0, card = cards[0] as EligibleWelritecCard)
        }
    }

    /**
     * Selects index 0 and the first card. An empty cards list makes cards[0] throw, and the same
     * holds for the else branch.
     */
    private fun copyState(receiver: WelritecCardsState) =
        receiver.copy(selectedIndex = 0, selectedCard = cards[0] as EligibleWelritecCard)
}
