package app.ewallet.requests

import app.ewallet.base.CoroutineCalls
import app.ewallet.calls.SdkCall
import gca.caps.ewallet.sdk.model.SDKResponse

/** Runs [call] through [service], with no error that the chain may handle. */
suspend fun <T> executeRequest(service: CoroutineCalls, call: SdkCall<T>): SDKResponse<T> = service.execute(emptyList(), call)
