package app.main.common.ui.vad

import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.KeypadResponse
import gca.caps.ewallet.sdk.model.vad.VadConfirmRequestBody
import gca.caps.ewallet.sdk.model.vad.VadTransactionResponse

/** The remote purchase calls of the wallet SDK's private API, each answered as an SDKResponse. */
class VadRepository {

    private val service get() = EWalletSDK.npcService

    suspend fun getTransaction(transactionId: String): SDKResponse<VadTransactionResponse> =
        service.execute { service.vadApi.getTransaction(EVENT_CODE, transactionId) }

    /** The keypad that the payment code is typed on; the code goes with its id. */
    suspend fun getKeypad(): SDKResponse<KeypadResponse> = EWalletSDK.authentication.getKeypad(EVENT_CODE)

    /**
     * Pays [transactionId] with the card [cardId], under the code typed as [positions] on
     * [keypadId], or with the customer's fingerprint when [positions] is null.
     */
    suspend fun confirm(transactionId: String, cardId: String, keypadId: Int?, positions: ByteArray?): SDKResponse<VadTransactionResponse> {
        val body = if (positions == null) VadConfirmRequestBody(cardId, null, "", BIOMETRIC)
        else VadConfirmRequestBody(cardId, keypadId, positions.joinToString(";") { it.toString() })
        return service.execute { service.vadApi.confirm(EVENT_CODE, transactionId, body) }
    }

    suspend fun cancel(transactionId: String): SDKResponse<VadTransactionResponse> =
        service.execute { service.vadApi.cancel(EVENT_CODE, transactionId) }

    companion object {
        val EVENT_CODE = EWalletSDK.EventCode.PUSHPAY.name
        const val BIOMETRIC = "BIOMETRIC"
    }
}
