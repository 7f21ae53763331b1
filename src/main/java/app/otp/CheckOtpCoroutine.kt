/*
 * Runs one OTP check through the SDK caller and turns the response into view-model state. It marks
 * the model CHECKING_OTP before the call. On success or WRONG_OTP it posts a ConsumableEvent to
 * mutableErrorState (true or false) and returns the model to NOT_COMMUNICATING. Any other error
 * posts its type to mutableCommunicationState. A no-internet error changes nothing, so the state
 * stays CHECKING_OTP.
 */
package app.otp

import kotlinx.coroutines.CoroutineScope
import app.codec.ConsumableEvent
import app.ewallet.calls.SdkDispatchers
import app.ewallet.calls.CheckOtpCall
import app.ewallet.calls.SdkErrorType
import app.nfc.support.isNoInternetError
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse

class CheckOtpCoroutine(
    private val viewModel: OtpViewModel,
    private val codeOtp: String,
    private val errorsToCheck: List<SdkErrorType?>,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // This is set before the call so that OtpViewUpdater's reload path can tell that a check,
        // not a send, was in flight and re-run verifyCode.
        viewModel.communicationState = OtpState.CHECKING_OTP
        val call = SdkDispatchers.caller.execute(
            errorTypesToCheck = errorsToCheck,
            coroutineCall = CheckOtpCall(
                eventCode = viewModel.eventCode,
                codeOtp = codeOtp
            )
        )

        when (call) {
            is SDKResponse.Error -> {
                val error = call.value
                // Only WRONG_OTP reports an invalid code, through mutableErrorState. Every other
                // error type goes through the branch below.
                when (error.type) {
                    EWalletSDKError.ErrorType.WRONG_OTP -> {
                        viewModel.communicationState = OtpState.NOT_COMMUNICATING
                        viewModel.mutableErrorState.postValue(ConsumableEvent(false))
                    }
                    else -> {
                        // For a no-internet error nothing is posted and communicationState is left
                        // at CHECKING_OTP, so the check still counts as in progress.
                        if (error.isNoInternetError().not()) {
                            viewModel.mutableCommunicationState.postValue(error.type)
                            viewModel.communicationState = OtpState.NOT_COMMUNICATING
                        }
                    }
                }

                // The otpValid value shown here is read from mutableErrorState.value. Because
                // postValue delivers later, this can still be the previous value.
                with(viewModel) {
                    android.util.Log.v(
                        "CheckOtpCoroutine",
                        "checkOtp is onError with otpValid = ${mutableErrorState.value?.peekContent()} and error = ${error.type}"
                    )
                }
            }
            is SDKResponse.Success -> {
                with(viewModel) {
                    mutableErrorState.postValue(ConsumableEvent(true))
                    communicationState = OtpState.NOT_COMMUNICATING
                    android.util.Log.v(
                        "CheckOtpCoroutine",
                        "checkOtp is onSuccess with otpValid = true"
                    )
                }
            }
        }
    }
}
