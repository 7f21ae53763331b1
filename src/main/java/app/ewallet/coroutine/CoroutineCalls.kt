package app.ewallet.coroutine

import app.ewallet.calls.SdkCall
import gca.caps.ewallet.sdk.model.SDKResponse

/** Runs an SDK call through a given executor, with no error that its chain may handle. */
object CoroutineCalls {
    suspend fun <T> execute(service: app.ewallet.base.CoroutineCalls, call: SdkCall<T>): SDKResponse<T> =
        service.execute(emptyList(), call)
}
