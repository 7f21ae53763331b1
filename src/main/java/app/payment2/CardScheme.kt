package app.payment2

/**
 * Payment scheme a card pays through; stored in `transaction_record` by its [code].
 */
enum class CardScheme(val code: Int) {
    NONE(0),
    VISA(1),
    MASTERCARD(2),
    PURE(3),
    VTS(4)
}
