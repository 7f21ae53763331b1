/*
 * Turns wallet SDK results for card enrollment and legal text into UI states. enrollWallet sends
 * an ENRNE EnrollRequest through walletService and returns the resulting state. fetchLegalText
 * queries the SDK information API and reports through its two callbacks instead of returning a
 * value. Both methods pass the error's msg and httpCode to c_2.v before mapping the error type.
 */
package app.ewallet.state

import app.di.CallbackLambda
import app.ewallet.calls.EnrollRequest
import app.ewallet.calls.InformationService
import app.ewallet.calls.WalletService
import app.ewallet.errors.SdkErrorType
import com.bumptech.glide.c_2
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse

class WalletEnrollmentService(informationService: InformationService, walletService: WalletService) : EnrollmentService {

    private val walletService = walletService
    private val informationService = informationService

    suspend fun enrollWallet(requestId: String, cardId: String, ibscCode: String): AbstractState {
        // The SdkErrorType list goes to callSdk together with the request, and the request's last
        // field is left null.
        return when (val result = walletService.callSdk(
            listOf(SdkErrorType.MISSING_BAM, SdkErrorType.NETWORK_DOWN),
            EnrollRequest(
                EWalletSDK.EventCode.ENRNE,
                requestId,
                cardId,
                ibscCode,
                null))) {
            is SDKResponse.Success -> CompletedState

            is SDKResponse.Error -> {
                c_2.v(this@WalletEnrollmentService, "error is ${result.value.msg}, httpCode is ${result.value.httpCode}")
                // Only a missing internet connection gets its own state, so callers can tell
                // offline apart from other failures. Every other error type becomes
                // TechnicalErrorState.
                if (result.value.type == EWalletSDKError.ErrorType.SDK_NO_INTERNET_CONNECTION_ERROR) {
                    NoConnectionState
                } else {
                    TechnicalErrorState
                }
            }
        }
    }
    suspend fun fetchLegalText(eventCode: String, onSuccess: CallbackLambda, onError: CallbackLambda) {
        // The event code and the text identifier are fixed, and only eventCode comes from the
        // caller.
        when (val result = EWalletSDK.information.getLegalText(EWalletSDK.EventCode.LAUNCH, "CGU::V8.3::ANDROID", eventCode)) {
            is SDKResponse.Success -> onSuccess.invoke(result.value)

            is SDKResponse.Error -> {
                c_2.v(this@WalletEnrollmentService, "error is ${result.value.msg}, httpCode is ${result.value.httpCode}")
                // For the three user-authentication types, neither callback runs, so a caller
                // waiting on one gets no signal. NO_LEGAL_TEXT goes through onError but carries
                // CompletedState.
                when (result.value.type) {
                    EWalletSDKError.ErrorType.UNKNOWN_LEGAL_TEXT -> onError.invoke(UnknownLegalTextState)
                    EWalletSDKError.ErrorType.NO_LEGAL_TEXT -> onError.invoke(CompletedState)
                    EWalletSDKError.ErrorType.INVALID_DATA -> onError.invoke(TechnicalErrorState)
                    EWalletSDKError.ErrorType.ACCESS_BLOCKED -> onError.invoke(TechnicalErrorState)
                    EWalletSDKError.ErrorType.SDK_TIMEOUT_ERROR -> onError.invoke(TechnicalErrorState)
                    EWalletSDKError.ErrorType.TECHNICAL_ERROR -> onError.invoke(TechnicalErrorState)
                    EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED -> Unit
                    EWalletSDKError.ErrorType.USER_AUTHENTICATION_FAILED_LAST_TRY -> Unit
                    EWalletSDKError.ErrorType.USER_NOT_AUTHENTICATED -> Unit
                    else -> onError.invoke(GenericErrorState)
                }
            }
        }
    }
}
