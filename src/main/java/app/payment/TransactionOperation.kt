package app.payment

/**
 * Direction of a card transaction: "20" transactions are credits, the others debits.
 */
enum class TransactionOperation {
    CREDIT,
    DEBIT
}
