package app.ewallet.calls

import app.ewallet.retry.SDKErrorRetry
import gca.caps.ewallet.sdk.model.SDKResponse

/**
 * One link of the chain that an SDK call's answer goes through: it may handle the answer (and run
 * [action] again) or hand it to the next link.
 */
interface Interceptor {
    suspend fun intercept(
        response: SDKResponse<*>,
        retryErrorTypes: List<SDKErrorRetry>,
        action: suspend () -> SDKResponse<*>,
    ): SDKResponse<*>
}
