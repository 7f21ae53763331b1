package app.enrollment.login

import U7.V_2
import U7.q0_2
import app.vallara.query.WelritecCardRepositoryImpl
import app.codec.ConsumableEvent
import app.ewallet.SdkErrorType
import app.ewallet.calls.CardEventAction
import app.ewallet.calls.WalletService2
import app.jobs.finish
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class LoadWelritecCardCoroutine(private val model: LoginViewModel) {
    suspend fun run() {
        // The repository read runs on the V_2.b context instead of the caller's.
        val welritecCard = withContext(V_2.b) {
            (model.eligibleWelritecCardRepository as WelritecCardRepositoryImpl)
                .getWelritecCardsOrderedByFavorite(model.cardSelection)
        }

        // Only the found-card path finishes the tracked job; a missing card just posts false.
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

            // The job finishes before true is posted, whatever the card event call returned, since
            // its result is not read.
            model.jobTracker.finish(coroutineContext[q0_2.i])
            model.favoriteCardState.value = ConsumableEvent(true)
        }
    }
}
