package app.payment

/**
 * State of a card transaction as the app records it; stored by name in `transaction_record`.
 */
enum class TransactionStatus {
    PENDING,
    ACCEPTED,
    REFUSED,
    CARD_LIMIT_REACHED,
    INSUFFICIENT_FUNDS
}
