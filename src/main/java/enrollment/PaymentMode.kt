package enrollment

/** How the card being enrolled pays: the bank card itself, or a virtual card. */
enum class PaymentMode {
    STANDARD,
    VIRTUAL_CARD,
}
