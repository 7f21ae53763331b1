package app.enrollment.login

import U7.q0_2
import analytics.trackError
import app.ewallet.calls.AuthenticateCall
import app.ewallet.calls.SdkRequests
import app.nfc.support.isNoInternetError
import fr.fensavo.macarte.EWalletApplication
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import kotlinx.coroutines.CoroutineScope
import sdkerrors.SdkErrorType

/**
 * Runs as a coroutine body: authenticates with the event code, then either records the error or
 * stores the customer data and checks profile eligibility.
 */
class EnrollAuthenticationLambda(
    private val service: LoginViewModel, private val request: EnrollAuthenticationRequest,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        com.bumptech.glide.c_2.v(
            scope,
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
                if (!isNoInternetError(error)) {
                    // With the flag on, UNKNOWN_KEYPAD restarts enrollment, and errorState is
                    // still set right after.
                    if (error.type == EWalletSDKError.ErrorType.UNKNOWN_KEYPAD && EWalletApplication.getFeatureFlag()) {
                        service.startEnrollment()
                    }
                    service.errorState.k(error)
                }
                // Tracked for every error, including no-internet ones.
                service.jobTracker.trackError(scope.coroutineContext[q0_2.i], error)
            }

            is SDKResponse.Success -> {
                val authenticationResponse = response.value
                // Runs before the customer fields below are assigned.
                service.syncCardsAndProfile()

                // checkEligibility reads service.customerInfo, so this must be set before that
                // call.
                service.customerInfo = authenticationResponse.customerInformation
                service.customerOptions = authenticationResponse.customerOptions
                service.lastMessage = authenticationResponse.idHce

                val permittedSdkErrors = listOf(
                    SdkErrorType.MISSING_BAM,
                    SdkErrorType.TECHNICAL_PROBLEM,
                    SdkErrorType.NETWORK_DOWN
                )
                service.checkProfileEligibilityInteractor.checkEligibility(
                    service.customerInfo,
                    service.eventCode,
                    permittedSdkErrors,
                    ProfileInsertResultHandler(scope, true, service)
                )

            }
        }

    }

}
