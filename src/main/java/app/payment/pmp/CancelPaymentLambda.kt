package app.payment.pmp

import android.util.Log
import app.card.repository.ActivationCallback
import app.card.repository.NoOpFailureListener
import app.payment2.WalletManager
import kotlinx.coroutines.CoroutineScope

internal class CancelPaymentLambda(
    private val viewModel: PmpCoordinatorViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws unless pmpErrorInteractor is a NoOpFailureListener.
        val listener = viewModel.pmpErrorInteractor as NoOpFailureListener
        Log.d("PmpErrorInteractor", "will call serviceEntryPoint?.cancelPayment()")
        // With no walletService, only the log line runs and nothing is cancelled.
        WalletManager.walletService?.cancelPayment(ActivationCallback(0))
    }
}
