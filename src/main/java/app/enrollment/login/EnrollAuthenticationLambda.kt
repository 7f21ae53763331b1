package app.enrollment.login

import android.util.Log
import app.ewallet.calls.AuthenticateCall
import app.ewallet.calls.SdkRequests
import app.nfc.support.isNoInternetError
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.ewallet.SdkErrorType

/**
 * Runs as a coroutine body: authenticates with the event code, then either records the error or
 * stores the customer data and checks profile eligibility.
 */
class EnrollAuthenticationLambda(
    private val service: LoginViewModel, private val request: EnrollAuthenticationRequest,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Log.v(
            "EnrollAuthentication",
            "will call EWalletAuthenticationService.authenticate with eventCode(${service.eventCode})"
        )
        // NETWORK_DOWN is the only error type passed for this call; any other failure still
        // arrives as SDKResponse.Error.
        val response = SdkRequests.executor.execute(
            listOf(SdkErrorType.NETWORK_DOWN),
            AuthenticateCall(service.eventCode, request),
        )
        when (response) {
            is SDKResponse.Error -> {
                val error = response.value
                // No-internet errors never reach errorState, but they are still tracked below.
                if (!error.isNoInternetError()) {
                    // An unknown (expired) keypad restarts the enrolment with a new one, and
                    // errorState is still set right after.
                    if (error.type == EWalletSDKError.ErrorType.UNKNOWN_KEYPAD) {
                        service.startEnrollment()
                    }
                    service.errorState.value = error
                }
                // Tracked for every error, including no-internet ones.
                service.jobTracker.trackError(scope.coroutineContext[Job], error)
            }

            is SDKResponse.Success -> {
                val authenticationResponse = response.value
                // Runs before the customer fields below are assigned.
                LoginViewModel.syncCardsAndProfile(service)
                // The customer's eligible cards come into the emptied store, as at a connection's
                // login (AuthenticateCoroutine), before the checks that follow read them.
                service.cardsSyncInteractor?.sync(true)

                // The eligibility check reads service.customerInformation, so this must be set
                // before that call.
                service.customerInformation = authenticationResponse.customerInformation
                service.customerOptions = authenticationResponse.customerOptions
                service.idHce = authenticationResponse.idHce

                val permittedSdkErrors = listOf(
                    SdkErrorType.MISSING_BAM,
                    SdkErrorType.TECHNICAL_PROBLEM,
                    SdkErrorType.NETWORK_DOWN
                )
                service.profileRepository?.syncProfile(
                    authenticationResponse.customerInformation,
                    service.eventCode,
                    permittedSdkErrors,
                    ProfileInsertResultHandler(scope, true, service)
                )

            }
        }

    }

}
