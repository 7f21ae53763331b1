/*
 * Builds the list of usable cards and writes it into the view model's state. It walks the
 * repository's eligible cards and keeps each one whose idelex matches a CL_READY card in cardList.
 * When a card is selected, it calls TagDao.loadCard with that card's idelex value and moves the
 * card to the front if it is usable. ReplaceCardsLambda then reads the result from the shared Ref.
 */
package app.payment.pmp

import app.vallara.query.WelritecCardRepositoryImpl
import app.math.TagDao
import com.bumptech.glide.c_2
import com.cysafen.cbp.wallet.common.model.CardStatus
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class LoadUsableCardsLambda(
    private val viewModel: PmpCoordinatorViewModel,
    private val cardList: List<CardInfoHCE>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val usableCardsRef = Ref.ObjectRef<List<EligibleWelritecCard>>()
        usableCardsRef.element = mutableListOf()

        val eligibleCards = (viewModel.welritecCardsRepository as WelritecCardRepositoryImpl).getWelritecCardsOrderedByFavorite()
        // The output follows the repository's order, not cardList's order. For example, eligible
        // [A, B, C] with only B ready gives [B].
        for (eligibleCard in eligibleCards) {
            val matchingCard = cardList.firstOrNull { card ->
                eligibleCard.idelex.value == card.idelex &&
                    card.cardStatus == CardStatus.CL_READY
            }
            if (matchingCard != null) {
                (usableCardsRef.element as MutableList<EligibleWelritecCard>).add(eligibleCard)
            }
        }

        val selectedCard = viewModel.selectedWelritecCard
        selectedCard?.let { card ->
            TagDao.loadCard(viewModel.pmpCardStateInteractor, card.idelex.value)
            // Put the selected card first when it is usable
            var welritecCards: List<EligibleWelritecCard> = usableCardsRef.element
            // contains uses equals, but the filter drops by idelex, so any other entry sharing the
            // selected idelex is removed too; usable [A, B, C] with C selected gives [C, A, B].
            if (welritecCards.contains(card)) {
                val newList = mutableListOf<EligibleWelritecCard>()
                newList.add(card)
                newList.addAll(welritecCards.filter { it.idelex != card.idelex })
                welritecCards = newList
            }
            usableCardsRef.element = ArrayList(welritecCards)
        }

        c_2.u(scope, "usableCards' size is ${usableCardsRef.element.size}", "PmpCoordinatorViewModel")
        viewModel.updateState(ReplaceCardsLambda(usableCardsRef))
    }
}
