/*
 * Offers the user a retry when the SDK times out and the caller allows TECHNICAL_PROBLEM retries.
 * Other errors are passed to the next interceptor.
 */
package app.ewallet.calls

import app.ewallet.retry.SDKErrorRetry
import app.ewallet.retry.SDKErrorRetry.TECHNICAL_PROBLEM
import android.util.Log
import app.di.AppSingletonsKt
import fr.fensavo.macarte.R
import gca.caps.ewallet.sdk.EWalletSDKError.ErrorType.SDK_TIMEOUT_ERROR
import gca.caps.ewallet.sdk.model.SDKResponse

class RetryInterceptor(
    private val next: Interceptor?,
) : Interceptor {
    override suspend fun intercept(
        response: SDKResponse<*>,
        retryErrorTypes: List<SDKErrorRetry>,
        action: suspend () -> SDKResponse<*>,
    ): SDKResponse<*> {
        if (response !is SDKResponse.Error) return response
        val error = response.value
        if (!retryErrorTypes.contains(TECHNICAL_PROBLEM) || error.type != SDK_TIMEOUT_ERROR) {
            Log.v(TAG, "RETRY-DEBUG RetryInterceptor on passe au suivant")
            return next?.intercept(response, retryErrorTypes, action) ?: response
        } else {
            Log.v(TAG, "RETRY-DEBUG RetryInterceptor triggered")
            val activity = AppSingletonsKt.currentActivity
            // The result is null when no activity is current, and that counts as a refusal.
            val hasRetried = activity?.showRetryDialog(
                activity.getString(R.string.erreur_technique_ressayer_titre),
                activity.getString(R.string.erreur_technique_ressayer_raison),
                {},
            )
            return if (hasRetried == true) {
                Log.v(TAG, "RETRY-DEBUG RetryInterceptor retry accepté")
                // The rerun's response is intercepted again, so each new timeout asks the user
                // once more. A different error from the rerun goes on to the next interceptor.
                intercept(action(), retryErrorTypes, action)
            } else {
                Log.v(TAG, "RETRY-DEBUG RetryInterceptor retry refusé")
                // A refusal returns the original timeout error without calling the next
                // interceptor.
                return response
            }
        }
    }

    private companion object {
        const val TAG = "RetryInterceptor"
    }
}
