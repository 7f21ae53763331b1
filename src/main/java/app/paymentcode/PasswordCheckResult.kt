package app.paymentcode

/** What the payment code typed breaks, checked before it is confirmed and assigned. */
enum class PasswordCheckResult {
    NONE,
    SAME_NUMBER,
    SEQUENCE,
    NOT_IDENTICAL_PASSWORD,
}
