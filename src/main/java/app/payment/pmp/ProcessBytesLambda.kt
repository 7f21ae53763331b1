/*
 * Coroutine body that passes the buffer to WalletManager.processBytes, together with success and
 * failure references built with mode 1 on the view model.
 */
package app.payment.pmp

import app.payment2.WalletManager
import kotlinx.coroutines.CoroutineScope

internal class ProcessBytesLambda(
    private val buffer: ByteArray,
    private val viewModel: PmpCoordinatorViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        WalletManager.processBytes(
            buffer,
            PinAuthSuccessRef(1, viewModel),
            PinAuthFailureRef(1, viewModel)
        )
    }
}
