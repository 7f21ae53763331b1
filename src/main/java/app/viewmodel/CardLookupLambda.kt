package app.viewmodel

import app.ewallet.calls.GetBankCodeFromBinCall
import app.ewallet.calls.InformationService
import com.bumptech.glide.c_2
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse
import sdkcall.SdkErrorType

internal suspend fun CardInfoViewModel.lookupCard(creditCardNumber: String) {
    // The caller must pass at least 8 characters; lookupCardNumber returns early below that.
    val binCode = creditCardNumber.subSequence(0, 8).toString()
    val response = InformationService.coroutineCalls.execute(
        listOf(SdkErrorType.TECHNICAL_PROBLEM, SdkErrorType.NETWORK_DOWN),
        GetBankCodeFromBinCall(EWalletSDK.EventCode.ENRNE, binCode, null)
    )
    c_2.v(this, "sdk response is " + response.isError())
    when (response) {
        is SDKResponse.Success -> {
            val bankCode = response.value
            val matched = findCr(bankCode)
            // matched is null when no CR has this bank code, yet the card still counts as found.
            matchedCr.k(matched)
            cardFound.k(true)
        }

        is SDKResponse.Error -> {
            val err = response.value
            c_2.v(this, "sdk response is " + err.msg)
            // Only an unknown BIN marks the card as not found; other errors leave cardFound as it
            // was.
            if (err.type == EWalletSDKError.ErrorType.UNKNOWN_BIN) {
                cardFound.k(false)
            }
        }
    }
}
