/*
 * State reducer that copies PmpState, replacing cardsList with the Ref's element as read at invoke
 * time.
 */
package app.payment.pmp

import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import kotlin.jvm.internal.Ref

internal class ReplaceCardsLambda(
    private val cardListRef: Ref.ObjectRef<*>
) : Function1<PmpState, Any> {
    override fun invoke(state: PmpState): Any {
        return state.copy(cardsList = cardListRef.element as List<EligibleWelritecCard>)
    }
}
