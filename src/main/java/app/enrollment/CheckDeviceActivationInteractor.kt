package app.enrollment

import activation.DeviceActivationState
import app.ewallet.calls.CheckDeviceActivatedCall
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse

/**
 * Asks the wallet whether this device still holds the customer's active wallet.
 */
class CheckDeviceActivationInteractor {

    /**
     * A wallet moved to another device answers PREVIOUS_DEVICE (OLD_DEVICE), a deactivated one
     * DEVICE_DEACTIVATED; any other error is ERROR.
     */
    suspend fun checkDeviceActivated(eventCode: EWalletSDK.EventCode): DeviceActivationState =
        when (val result = CheckDeviceActivatedCall(eventCode).call()) {
            is SDKResponse.Success -> DeviceActivationState.ACTIVATED
            is SDKResponse.Error -> when (result.value.type) {
                EWalletSDKError.ErrorType.PREVIOUS_DEVICE -> DeviceActivationState.OLD_DEVICE
                EWalletSDKError.ErrorType.DEVICE_DEACTIVATED -> DeviceActivationState.DEACTIVATED
                else -> DeviceActivationState.ERROR
            }
        }
}
