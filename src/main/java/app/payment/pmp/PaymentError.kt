package app.payment.pmp

/**
 * The errors of a PMP payment that the screen shows in a message without leaving the flow.
 */
enum class PaymentError {
    NO_CREDENTIAL,
    NO_CARD_AVAILABLE,
    TIME_OUT
}
