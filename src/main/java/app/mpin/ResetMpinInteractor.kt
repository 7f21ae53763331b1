/*
 * Resets the MPIN by running the e-wallet parameter check and reducing its result to a
 * ResetMpinResult.
 */
package app.mpin

import app.nfc.support.isNoInternetError
import app.result.CardsFailure
import app.result.CardsSuccess
import gca.caps.ewallet.sdk.EWalletSDKError

class ResetMpinInteractor(private val resetMpinRepository: Dao) : OfferRepository {
    suspend fun resetMpin(): ResetMpinResult {
        lateinit var resetMpinResult: ResetMpinResult
        // The repository must be an EWalletParamChecker, or this cast throws.
        when (val result = (resetMpinRepository as EWalletParamChecker).checkParams()) {
            is CardsSuccess<*> -> resetMpinResult = ResetMpinSuccess
            is CardsFailure<*> -> {
                val error = result.error as EWalletSDKError
                // NO_INTERNET is the default. It is kept when isNoInternetError() is true or the
                // type is SDK_NO_INTERNET_CONNECTION_ERROR. A timeout that is not flagged as
                // no-internet gives TIMEOUT, and any other type gives ERROR.
                var outcome = ResetOutcome.NO_INTERNET
                if (!error.isNoInternetError()) {
                    when (error.type) {
                        EWalletSDKError.ErrorType.SDK_TIMEOUT_ERROR -> outcome = ResetOutcome.TIMEOUT
                        EWalletSDKError.ErrorType.SDK_NO_INTERNET_CONNECTION_ERROR -> {}
                        else -> outcome = ResetOutcome.ERROR
                    }
                }
                resetMpinResult = outcome
            }
        }
        return resetMpinResult
    }
}
