package app.payment

/**
 * Kind of a recorded transaction; stored by name in `transaction_record`. PMP is a contactless
 * payment made from the phone.
 */
enum class TransactionType {
    PMP
}
