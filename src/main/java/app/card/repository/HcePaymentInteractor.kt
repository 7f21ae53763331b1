package app.card.repository

import app.result.ApiResult

/**
 * The contactless payment of the PMP screens: which CVM the wallet asks for, the payment with the
 * payment code, its cancellation. PaymentAuthMethodInteractor is the one that does it.
 */
interface HcePaymentInteractor {
    /** Hands onResult CardsSuccess with the CVM to use, or CardsFailure when none can be had. */
    fun determineCvm(onResult: (ApiResult<*>) -> Unit)

    suspend fun startContactlessPayment(pin: ByteArray)

    suspend fun authenticateWithPin(pin: ByteArray)

    fun cancelPayment()
}
