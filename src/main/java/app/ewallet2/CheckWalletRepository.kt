package app.ewallet2

import app.ewallet.calls.SdkRequests
import app.network.request.Request
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse

/** Opens the customer's GCV session before the virtual card's details are read. */
object CheckWalletRepository {
    @JvmField
    val callExecutor = SdkRequests.executor

    /**
     * Exchanges the customer's [accessToken] for a GCV token, then registers the device's
     * encryption key.
     */
    suspend fun initializeGcv(eventCode: EWalletSDK.EventCode, accessToken: Request): SDKResponse<Unit> =
        when (val session = authenticatedCall(eventCode, accessToken)) {
            is EWalletSDKError -> SDKResponse.Error(session)
            else -> GcvRepository.gcv.initializeKey()
        }
}
