package app.ewallet.calls

import app.ewallet.base.CoroutineCalls
import app.ewallet.retry.SDKErrorRetry
import gca.caps.ewallet.sdk.model.SDKResponse

/**
 * The wallet screens' SDK call executor: a call runs, and its answer goes through the shared
 * interceptor chain with the errors that the caller lets it handle.
 */
open class WalletService : CoroutineCalls(SdkRequests.chain) {

    suspend fun <T> callSdk(errorTypes: List<SDKErrorRetry?>, call: SdkCall<T>): SDKResponse<T> = execute(errorTypes, call)

    suspend fun <T> callWithRetry(errorTypes: List<SDKErrorRetry?>, call: SdkCall<T>): SDKResponse<T> = execute(errorTypes, call)
}

/** The same executor, under the names that the card and MPIN screens use. */
typealias WalletService2 = WalletService

typealias EWalletWalletService = WalletService

/** The information screens' SDK call executor. */
object InformationService : CoroutineCalls(SdkRequests.chain) {
    @JvmField
    val coroutineCalls = SdkRequests.executor
}
