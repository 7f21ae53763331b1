/*
 * Runs the remote BIN lookup for a card number and writes the outcome into CardInfoViewModel.
 * Success sets matchedCr through findCr and sets cardFound to true. Only an UNKNOWN_BIN error sets
 * cardFound to false.
 */
package app.viewmodel

import app.ewallet.calls.GetBankCodeFromBinCall
import app.ewallet.calls.InformationService
import android.util.Log
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse
import app.ewallet.calls.SdkErrorType

internal suspend fun CardInfoViewModel.lookupCard(creditCardNumber: String) {
    // Needs at least 8 characters; lookupCardNumber only launches this for whitespace-stripped
    // numbers of 8 or more.
    val binCode = creditCardNumber.subSequence(0, 8).toString()
    val response = InformationService.coroutineCalls.execute(
        listOf(SdkErrorType.TECHNICAL_PROBLEM, SdkErrorType.NETWORK_DOWN),
        GetBankCodeFromBinCall(EWalletSDK.EventCode.ENRNE, binCode)
    )
    // This logs only whether the response is an error.
    Log.v("CardInfoViewModel", "sdk response is " + (response is SDKResponse.Error))
    when (response) {
        is SDKResponse.Success -> {
            val bankCode = response.value
            val matched = findCr(bankCode)
            // matchedCr can be null even when cardFound is true, if the returned code is missing
            // from crList.
            matchedCr.value = matched
            cardFound.value = true
        }

        is SDKResponse.Error -> {
            val err = response.value
            Log.v("CardInfoViewModel", "sdk response is " + err.msg)
            // Other error types leave cardFound as it was, which is null right after the watcher
            // resets it.
            if (err.type == EWalletSDKError.ErrorType.UNKNOWN_BIN) {
                cardFound.value = false
            }
        }
    }
}
