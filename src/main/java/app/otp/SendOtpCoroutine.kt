/*
 * Requests a new OTP through the SDK caller and marks communicationState as SENDING_OTP for the
 * duration. TOO_MUCH_OTP posts true to mutableCodeState, and other errors post their type to
 * mutableCommunicationState.
 */
package app.otp

import kotlinx.coroutines.CoroutineScope
import app.ewallet.calls.SdkDispatchers
import app.ewallet.calls.SendOtpCall
import app.ewallet.calls.SdkErrorType
import app.nfc.support.isNoInternetError
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse

class SendOtpCoroutine(
    private val viewModel: OtpViewModel,
    private val errorsToCheck: List<SdkErrorType?>,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Set before the call so that OtpViewUpdater mode 0 can re-launch a send that was cut off.
        viewModel.communicationState = OtpState.SENDING_OTP
        val call = SdkDispatchers.caller.execute(
            errorTypesToCheck = errorsToCheck,
            coroutineCall = SendOtpCall(viewModel.eventCode)
        )

        when (call) {
            is SDKResponse.Error -> {
                val error = call.value
                when (error.type) {
                    EWalletSDKError.ErrorType.TOO_MUCH_OTP -> {
                        viewModel.mutableCodeState.postValue(true)
                        viewModel.communicationState = OtpState.NOT_COMMUNICATING
                    }
                    else -> {
                        // Unlike CheckOtpCoroutine, the error type is posted even for a
                        // no-internet error; in that case only the state reset is skipped, which
                        // leaves SENDING_OTP in place for a later retry.
                        viewModel.mutableCommunicationState.postValue(error.type)
                        if (error.isNoInternetError().not()) {
                            viewModel.communicationState = OtpState.NOT_COMMUNICATING
                        }
                    }
                }

                android.util.Log.v("SendOtpCoroutine", "sendOtp is onError with error = ${error.type}")
            }
            is SDKResponse.Success -> {
                with(viewModel) {
                    // Success only clears the state and posts no event.
                    communicationState = OtpState.NOT_COMMUNICATING
                    android.util.Log.v("SendOtpCoroutine", "sendOtp is onSuccess")
                }
            }
        }
    }
}
