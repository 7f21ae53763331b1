/*
 * Loads the first eligible Welritec card, favourite first, and sends a card event for it through
 * the wallet service. With no card it only publishes false on favoriteCardState. Otherwise it runs
 * the card event, finishes the current Job in the tracker and then publishes true.
 */
package app.enrollment.login

import app.vallara.query.WelritecCardRepositoryImpl
import app.codec.ConsumableEvent
import app.ewallet.SdkErrorType
import app.ewallet.calls.CardEventAction
import app.ewallet.calls.WalletService2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class LoadWelritecCardCoroutine(private val model: LoginViewModel) {
    suspend fun run() {
        // The repository read runs on the IO dispatcher instead of the caller's; the favourite card
        // comes first.
        val welritecCard = withContext(Dispatchers.IO) {
            (model.eligibleWelritecCardRepository as WelritecCardRepositoryImpl)
                .getWelritecCardsOrderedByFavorite().firstOrNull()
        }

        // An empty repository leaves the tracker untouched, because finish is called only in the
        // card branch.
        if (welritecCard == null) {
            model.favoriteCardState.value = ConsumableEvent(false)
        } else {
            (model.walletService as WalletService2).execute(
                listOf(SdkErrorType.MISSING_BAM, SdkErrorType.NETWORK_DOWN),
                CardEventAction(
                    model.eventCode,
                    welritecCard.idelco.value,
                    welritecCard.idelex.value
                )
            )

            model.jobTracker.finish(coroutineContext[Job])
            model.favoriteCardState.value = ConsumableEvent(true)
        }
    }
}
