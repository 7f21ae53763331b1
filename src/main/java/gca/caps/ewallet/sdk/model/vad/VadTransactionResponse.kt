package gca.caps.ewallet.sdk.model.vad

/**
 * A remote purchase that waits for the customer's answer: the merchant, the amount, when it was
 * asked, how long it still waits, and its status (PENDING, CONFIRMED, CANCELED, REFUSED, EXPIRED).
 */
data class VadTransactionResponse(
    val transactionId: String,
    val merchantName: String,
    val amount: String,
    val currency: String,
    val date: String?,
    val remainingMillis: Long,
    val status: String,
)
