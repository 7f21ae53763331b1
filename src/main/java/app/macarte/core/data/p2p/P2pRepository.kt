/*
 * Wraps the wallet SDK's P2P endpoints for the transfer flow. createTransaction makes a transfer
 * and returns its reference in a P2pTransaction; transfer pays it from a card's account, and
 * getStatus or cancel act on that same reference. Each method makes one p2pApi call through the
 * SDK's NPC service with the fixed event code. An error answer is returned unchanged, and a
 * success keeps only the part the caller needs.
 */
package app.macarte.core.data.p2p

import app.macarte.core.data.p2p.model.P2pTransaction
import app.macarte.core.domain.card.model.CardInfo
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.p2p.P2pContact
import gca.caps.ewallet.sdk.model.p2p.P2pCreateTransactionRequestBody
import gca.caps.ewallet.sdk.model.p2p.P2pLimitsResponse
import gca.caps.ewallet.sdk.model.p2p.P2pTransferRequestBody
import gca.caps.ewallet.sdk.model.p2p.P2pTransferStatus
import app.payment.TransactionStatus

/** The P2P calls of the wallet SDK's private API, each answered as an SDKResponse. */
class P2pRepository {

    /**
     * A getter, not a stored field: the service is read from EWalletSDK again on every use, so
     * each call goes to whatever service the SDK holds at that moment.
     */
    private val service get() = EWalletSDK.npcService

    suspend fun getLimits(): SDKResponse<P2pLimitsResponse> = service.execute { service.p2pApi.getLimits(EVENT_CODE) }

    suspend fun searchContacts(contacts: List<String>): SDKResponse<List<P2pContact>> =
        service.execute { service.p2pApi.searchContacts(EVENT_CODE, contacts) }

    /** Creates the transfer to [beneficiary], reached by [email] or [phone]; answers it with its reference. */
    suspend fun createTransaction(
        beneficiary: String,
        email: String?,
        phone: String?,
        amount: Int,
        reason: String?,
        beneficiaryP2p: Boolean
    ): SDKResponse<P2pTransaction> {
        // The currency is always EUR, whatever the caller wants; the amount is passed on as given,
        // with no check made here.
        val body = P2pCreateTransactionRequestBody(beneficiary, email, phone, amount, CURRENCY, reason, beneficiaryP2p)
        // On success, a missing reference becomes an empty string. The contact kept is the e-mail
        // when both are given; for example, a null email with a phone number keeps the phone.
        return when (val answer = service.execute { service.p2pApi.createTransaction(EVENT_CODE, body) }) {
            is SDKResponse.Success -> SDKResponse.Success(
                P2pTransaction(answer.value.transactionReference.orEmpty(), amount, CURRENCY, beneficiary, email ?: phone)
            )
            is SDKResponse.Error -> answer
        }
    }

    /** Pays [transaction] from the account of [card]; answers the transfer's status. */
    suspend fun transfer(transaction: P2pTransaction, card: CardInfo): SDKResponse<P2pTransferStatus> {
        val body = P2pTransferRequestBody(transaction.transactionId, transaction.amount, transaction.currencyCode)
        // The money is taken from the card's accountId, and of the success answer only its status
        // is passed back.
        return when (val answer = service.execute { service.p2pApi.transfer(EVENT_CODE, card.accountId, body) }) {
            is SDKResponse.Success -> SDKResponse.Success(answer.value.status)
            is SDKResponse.Error -> answer
        }
    }

    suspend fun getStatus(transactionId: String): SDKResponse<TransactionStatus> =
        when (val answer = service.execute { service.p2pApi.getStatus(EVENT_CODE, transactionId) }) {
            is SDKResponse.Success -> SDKResponse.Success(answer.value.status)
            is SDKResponse.Error -> answer
        }

    /** Cancels the transfer created under [transactionId] and not paid. */
    suspend fun cancel(transactionId: String): SDKResponse<Unit> = service.execute { service.p2pApi.cancel(EVENT_CODE, transactionId) }

    companion object {
        /**
         * Sent as the event code with every P2P call of this class.
         */
        const val EVENT_CODE = "P2P"
        const val CURRENCY = "EUR"
    }
}
