package app.ewallet.base

import app.ewallet.calls.Interceptor
import app.ewallet.calls.SdkCall
import app.ewallet.retry.SDKErrorRetry
import gca.caps.ewallet.sdk.model.SDKResponse

/**
 * Base of the objects through which screens make their SDK calls: a call runs, and its answer
 * goes through the [interceptor] chain with the errors that the caller lets it handle.
 */
open class CoroutineCalls(private val interceptor: Interceptor? = null) {

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> execute(errorTypesToCheck: List<SDKErrorRetry?>, coroutineCall: SdkCall<T>): SDKResponse<T> =
        run(errorTypesToCheck) { coroutineCall.call() } as SDKResponse<T>

    suspend fun execute(errorTypesToCheck: List<SDKErrorRetry?>, coroutineCall: suspend () -> Any?): SDKResponse<*> =
        run(errorTypesToCheck) { coroutineCall() as SDKResponse<*> }

    private suspend fun run(errorTypes: List<SDKErrorRetry?>, action: suspend () -> SDKResponse<*>): SDKResponse<*> {
        val response = action()
        return interceptor?.intercept(response, errorTypes.filterNotNull(), action) ?: response
    }
}
