package app.ewallet.calls

import gca.caps.ewallet.sdk.model.SDKResponse

/** One SDK call that the screens make, run by the call executor (SdkRequests.executor). */
interface SdkCall<T> {
    suspend fun call(): SDKResponse<T>
}
