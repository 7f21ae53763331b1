package app.session

import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse
import retrofit2.Response

/**
 * Base of the SDK services: runs one remote call and turns its answer, or the exception it threw,
 * into an SDKResponse. [parse] reads answers that are not successful; by default each is a
 * technical error.
 */
abstract class BaseSdkSession {

    open fun parse(response: Response<*>): SDKResponse<Any?> =
        SDKResponse.Error(EWalletSDKError(EWalletSDKError.ErrorType.TECHNICAL_ERROR, response.message(), response.code()))

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> execute(call: suspend () -> Response<T>): SDKResponse<T> =
        try {
            val response = call()
            if (response.isSuccessful) SDKResponse.Success(response.body() as T)
            else parse(response) as SDKResponse<T>
        } catch (e: Exception) {
            SDKResponse.Error(EWalletSDKError.toSdkError(e))
        }
}
