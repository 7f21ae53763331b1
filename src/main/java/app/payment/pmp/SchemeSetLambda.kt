/*
 * Asks the wallet service to update a card's scheme, suspends until the service answers, then logs
 * the outcome without returning it. The service callback reaches the coroutine through
 * ResultContinuation. The file-level suppression is what allows naming
 * kotlin.coroutines.SafeContinuation, which the standard library marks internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment.pmp

import android.util.Log
import app.card.repository.PmpCardStateInteractor
import app.card.repository.ResultContinuation
import app.payment2.CardScheme
import app.payment2.WalletManager
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun CoroutineScope.setScheme(
    owner: PmpCoordinatorViewModel,
    card: CardInfoHCE,
    scheme: CardScheme
) {
    // The interactor is always the card state implementation here
    owner.pmpCardStateInteractor as PmpCardStateInteractor
    val cardDcId = card.dcId
    val success = suspendCoroutine<Boolean> { continuation ->
        val service = WalletManager.walletService
        if (service != null) {
            service.updateCard(cardDcId, scheme, ResultContinuation(continuation as kotlin.coroutines.SafeContinuation<Boolean>))
        } else {
            // With no wallet service the coroutine resumes at once with false, so the log below
            // still runs.
            continuation.resume(false)
        }
    }
    Log.v(javaClass.simpleName, "CAPSEW-4524 scheme set to $scheme with success = $success on ${card.dcId}")
}
