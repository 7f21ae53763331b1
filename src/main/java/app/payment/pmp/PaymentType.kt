package app.payment.pmp

/**
 * How an automatic payment runs: LVP, a low-value payment made without authentication, or a
 * regular contactless payment.
 */
enum class PaymentType {
    LVP,
    PAYWAVE
}
