package app.hce

import app.card.repository.PaymentOperationQ
import app.payment2.WalletManager
import cards.CardsFailure
import com.google.gson.j_2
import kotlin.coroutines.suspendCoroutine

internal class ConfigFetcher {

    /**
     * The Gson instance is created on first access only.
     */
    val gsonLazy = lazy { j_2() }

    /**
     * Suspends until FetchCallback resumes it. With no wallet service it returns a
     * CardsFailure(noWallet) instead of throwing.
     */
    suspend fun fetch(typeName: String): Any = suspendCoroutine { continuation ->
        val walletService = WalletManager.walletService
        if (walletService != null) {
            walletService.requestConfig(typeName, FetchCallback(continuation, this))
        } else {
            continuation.resumeWith(Result.success(CardsFailure(PaymentOperationQ.noWallet)))
        }
    }
}
