/*
 * Sends the PARAM event to the e-wallet SDK through the injected service and turns the SDK
 * response into an ApiResult: a success becomes CardsSuccess(Unit), and an error becomes
 * CardsFailure carrying the SDK's error value.
 */
package app.mpin

import app.ewallet.calls.WalletRequestCommand
import app.ewallet.calls.WalletService
import app.ewallet.calls.WalletService2
import app.ewallet.requests.executeRequest
import app.result.ApiResult
import app.result.CardsFailure
import app.result.CardsSuccess
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse

class EWalletParamChecker(eWalletWalletService: WalletService2) : Dao {
    private val walletService: WalletService = eWalletWalletService

    suspend fun checkParams(): ApiResult<Unit> {
        // The cast cannot fail, since the constructor only accepts a WalletService2.
        return when (val response =
            executeRequest(
                walletService as WalletService2,
                WalletRequestCommand(EWalletSDK.EventCode.PARAM, null)
            )) {
            is SDKResponse.Success -> CardsSuccess(Unit)
            is SDKResponse.Error -> CardsFailure(response.value)
        }
    }
}
