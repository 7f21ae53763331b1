/*
 * Normalises connectivity failures. An error flagged by isNoInternetError is replaced by an
 * SDK_NO_INTERNET_CONNECTION_ERROR that keeps the original message, and then every error goes to
 * the next interceptor.
 */
package app.ewallet.calls

import app.ewallet.retry.SDKErrorRetry
import app.nfc.support.isNoInternetError
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.EWalletSDKError.ErrorType.SDK_NO_INTERNET_CONNECTION_ERROR
import gca.caps.ewallet.sdk.model.SDKResponse

class NoInternetInterceptor(
    private val next: Interceptor?,
) : Interceptor {
    override suspend fun intercept(
        response: SDKResponse<*>,
        retryList: List<SDKErrorRetry>,
        action: suspend () -> SDKResponse<*>,
    ): SDKResponse<*> {
        // Successes return here and never reach the next interceptor.
        if (response !is SDKResponse.Error) return response
        val processedResponse = if (response.value.isNoInternetError()) {
            val originalError = response.value
            val newError = EWalletSDKError(
                SDK_NO_INTERNET_CONNECTION_ERROR,
                originalError.msg
            )
            SDKResponse.Error(newError)
        } else {
            response
        }

        // With no next interceptor, the error, rewritten or not, is the final result.
        return next?.intercept(processedResponse, retryList, action) ?: processedResponse
    }
}
