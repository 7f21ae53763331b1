package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK
import kotlin.coroutines.Continuation

/**
 * Resets the customer's payment code (MPIN) on the wallet. [completion] is the continuation that
 * the call's callers hand over with it (always null), which the call keeps no use for.
 */
class WalletRequestCommand(
    private val eventCode: EWalletSDK.EventCode,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : SdkCall<Unit> {
    override suspend fun call() = EWalletSDK.wallet.reinitializeMPin(eventCode)
}
