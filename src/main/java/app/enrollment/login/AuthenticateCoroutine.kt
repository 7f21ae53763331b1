/*
 * Runs one authentication call through the shared SDK executor and writes the outcome into the
 * login view model. On success, customer data is copied before the profile is saved and cards are
 * synced, and the result state is set last.
 */
package app.enrollment.login

import app.ewallet.SdkErrorType
import app.ewallet.calls.AuthenticateLambda
import app.ewallet.calls.SdkRequests
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.ApiAuthenticationRequest
import gca.caps.ewallet.sdk.model.auth.AuthenticationResponse

class AuthenticateCoroutine(
    private val request: ApiAuthenticationRequest,
    private val model: LoginViewModel
) {
    suspend fun run() {
        val eventCode = EWalletSDK.EventCode.LAUNCH

        when (val loginResult = SdkRequests.executor.execute(
                listOf(SdkErrorType.NETWORK_DOWN),
                AuthenticateLambda(
                    eventCode = eventCode,
                    request = request
                )
            )
        ) {
            is SDKResponse.Success<*> -> {
                // The cast throws if a success value is not an AuthenticationResponse.
                val loginValue: AuthenticationResponse = loginResult.value as AuthenticationResponse
                model.customerInformation = loginValue.customerInformation
                model.customerOptions = loginValue.customerOptions
                model.idHce = loginValue.idHce
                // The customer's profile, stored at the enrolment, is brought up to date first.
                LoginViewModel.saveProfile(model)
                // Safe calls skip syncing and card art loading when either collaborator is null.
                model.cardsSyncInteractor?.sync(true)

                model.cardArtLoader?.loadAllCards()

                model.resultState.value = true to null
            }
            is SDKResponse.Error -> {
                // The pair carries false and the SDK's error value; success sends true with null.
                model.resultState.value = false to loginResult.value
            }
        }
    }
}
