/*
 * Handles authentication errors in a chain of interceptors. When the caller allows MISSING_BAM
 * retries and the SDK reports USER_NOT_AUTHENTICATED or PAW_AUTHORIZATION_ERROR, it gets the user
 * authenticated and then reruns the action. AuthSession state works as a lock: the caller that
 * moves it from IDLE to IN_PROGRESS prompts the user, and other callers wait for IDLE and reuse
 * the stored result.
 */
package app.ewallet.calls

import app.ewallet.retry.SDKErrorRetry
import app.ewallet.retry.SDKErrorRetry.MISSING_BAM
import android.util.Log
import app.di.AppSingletonsKt
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.EWalletSDKError.ErrorType.PAW_AUTHORIZATION_ERROR
import gca.caps.ewallet.sdk.EWalletSDKError.ErrorType.TECHNICAL_ERROR
import gca.caps.ewallet.sdk.EWalletSDKError.ErrorType.USER_NOT_AUTHENTICATED
import gca.caps.ewallet.sdk.model.SDKResponse
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class AuthenticationInterceptor(private val next: Interceptor?) : Interceptor {

    override suspend fun intercept(
        response: SDKResponse<*>,
        retryList: List<SDKErrorRetry>,
        action: suspend () -> SDKResponse<*>
    ): SDKResponse<*> {
        val sdkResponse = if (response is SDKResponse.Error) {
            val error = response.value
            if (retryList.contains(MISSING_BAM) && error.type in listOf(USER_NOT_AUTHENTICATED, PAW_AUTHORIZATION_ERROR)) {
                Log.v(TAG, "RETRY-DEBUG AuthenticationInterceptor triggered")
                val authResult = withContext(Dispatchers.Main) {
                    val firstEventReceived = Ref.BooleanRef()
                    // Winning this compare-and-set makes this caller the owner. The result is
                    // labelled ERROR only so that it falls through to the branch that prompts the
                    // user.
                    val canStart = AuthSession.state.compareAndSet(AuthState.IDLE, AuthState.IN_PROGRESS)
                    if (canStart)
                        AuthResult.ERROR
                    else {
                        try {
                            // Another caller holds the session, so this waits up to 120000 ms for
                            // the state to return to IDLE. At that point the collector tries to
                            // claim the session and cancels this block.
                            withTimeout(120000L) {
                                AuthSession.state.collect(AuthStateCollector(firstEventReceived, this))
                            }
                        } catch (e: CancellationException) {
                            // Timeout n’est pas une erreur fatale
                        }
                        // This is true only if the state returned to IDLE and this caller then
                        // claimed it. In that case the other caller's stored result decides
                        // between a rerun and a cancel. A timeout or a lost claim leaves it false,
                        // and the user is prompted directly.
                        if (firstEventReceived.element) {
                            if (AuthSession.result.value == AuthResult.OK)
                                AuthResult.OK
                            else
                                AuthResult.CANCELED
                        } else
                            AuthResult.ERROR
                    }
                }

                when (authResult) {
                    AuthResult.OK -> {
                        AuthSession.result.value = AuthResult.OK
                        AuthSession.state.value = AuthState.IDLE
                        action()
                    }

                    AuthResult.CANCELED -> {
                        // The earlier prompt did not end in OK, so the session is reset. The user
                        // is reported as unauthenticated without a new prompt.
                        AuthSession.reset()
                        SDKResponse.Error(
                            EWalletSDKError(
                                USER_NOT_AUTHENTICATED,
                                "User not authenticated"
                            )
                        )
                    }

                    else -> {
                        val activity = AppSingletonsKt.currentActivity
                        // True reruns the call. False reports the user as unauthenticated. Null,
                        // as when no activity is current, gives a technical error. Each failing
                        // case resets the session.
                        val result = activity?.requestAuthentication()
                        when (result) {
                            true -> {
                                AuthSession.result.value = AuthResult.OK
                                AuthSession.state.value = AuthState.IDLE
                                action()
                            }

                            false -> {
                                AuthSession.reset()
                                SDKResponse.Error(
                                    EWalletSDKError(
                                        USER_NOT_AUTHENTICATED,
                                        "User not authenticated"
                                    )
                                )
                            }

                            null -> {
                                AuthSession.reset()
                                SDKResponse.Error(
                                    EWalletSDKError(
                                        TECHNICAL_ERROR,
                                        "No activity found"
                                    )
                                )
                            }
                        }
                    }
                }
            } else {
                response
            }
        } else {
            response
        }
        // Successes, including a rerun that succeeded, end the chain. Errors go to the next
        // interceptor, or are returned as is when there is none.
        return when (sdkResponse) {
            is SDKResponse.Success -> sdkResponse
            is SDKResponse.Error -> next?.intercept(sdkResponse, retryList, action) ?: sdkResponse
        }
    }

    private companion object {
        const val TAG = "AuthenticationInterceptor"
    }
}
