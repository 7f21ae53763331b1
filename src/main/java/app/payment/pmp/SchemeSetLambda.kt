/*
 * Suspends until the wallet service reports whether the payment scheme was set for the card's
 * dcId, then logs the Boolean outcome.
 */
package app.payment.pmp

import app.card.repository.PmpCardStateInteractor
import app.card.repository.ResultContinuation
import app.payment2.CardScheme
import app.payment2.WalletManager
import com.bumptech.glide.c_2
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.suspendCoroutine

internal suspend fun CoroutineScope.setScheme(
    owner: PmpCoordinatorViewModel,
    card: CardInfoHCE,
    scheme: CardScheme
) {
    // The interactor is always the card state implementation here
    owner.pmpCardStateInteractor as PmpCardStateInteractor
    val cardDcId = card.dcId
    // The continuation is passed to the service inside ResultContinuation, and success is the
    // Boolean this call resumes with.
    val success = suspendCoroutine<Boolean> { continuation ->
        val service = WalletManager.walletService
        if (service != null) {
            service.setPaymentScheme(cardDcId, scheme, ResultContinuation(continuation))
        }
    }
    c_2.v(this, "CAPSEW-4524 scheme set to $scheme with success = $success on ${card.dcId}")
}
