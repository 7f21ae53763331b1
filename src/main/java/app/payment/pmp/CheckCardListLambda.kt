/*
 * Coroutine body that hands the possibly null card list to the card-state interactor's
 * ready-to-pay check. The check receives a ViewModelCallback built on the view model with mode 1.
 */
package app.payment.pmp

import app.card.repository.PmpCardStateInteractorImpl
import com.bumptech.glide.c_2
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import kotlinx.coroutines.CoroutineScope

internal class CheckCardListLambda(
    private val viewModel: PmpCoordinatorViewModel,
    private val cardList: List<CardInfoHCE>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The interactor must really be a PmpCardStateInteractorImpl, or the cast throws
        // ClassCastException.
        c_2.u(scope, "CAPSEW-6267 checkCardListState -> checkCardListIsReadyToPay", "PmpCoordinatorViewModel")
        (viewModel.pmpCardStateInteractor as PmpCardStateInteractorImpl).checkCardsReadyToPay(
            cardList,
            ViewModelCallback(viewModel, 1)
        )
    }
}
