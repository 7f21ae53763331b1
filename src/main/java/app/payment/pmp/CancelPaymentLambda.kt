/*
 * Coroutine body that casts the view model's error listener to NoOpFailureListener and passes it
 * with a message to c_2.u. It then asks the wallet service entry point to cancel the payment. The
 * ?. call sends nothing when that entry point is null.
 */
package app.payment.pmp

import app.card.repository.ActivationCallback
import app.card.repository.NoOpFailureListener
import app.payment2.WalletManager
import com.bumptech.glide.c_2
import kotlinx.coroutines.CoroutineScope

internal class CancelPaymentLambda(
    private val viewModel: PmpCoordinatorViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val listener = viewModel.errorListener as NoOpFailureListener
        c_2.u(listener, "will call serviceEntryPoint?.cancelPayment()", "PmpErrorInteractor")
        WalletManager.serviceEntryPoint?.cancelPayment(ActivationCallback(0))
    }
}
