/*
 * Suspends until the wallet service answers an OTP request for the given type name through
 * FetchCallback. When WalletManager holds no wallet service, it resumes at once with a
 * CardsFailure instead of throwing.
 */
package app.hce

import app.card.repository.PaymentOperationQ
import app.payment2.WalletManager
import app.result.CardsFailure
import com.google.gson.Gson
import kotlin.coroutines.suspendCoroutine

internal class ConfigFetcher {

    val gsonLazy = lazy { Gson() }

    suspend fun fetch(typeName: String): Any = suspendCoroutine { continuation ->
        val walletService = WalletManager.walletService
        if (walletService != null) {
            walletService.requestOtp(typeName, FetchCallback(continuation, this))
        } else {
            continuation.resumeWith(Result.success(CardsFailure(PaymentOperationQ.INSTANCE)))
        }
    }
}
