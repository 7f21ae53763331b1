package app.nfc.support

/** What the customer can do about a card error: scan another card, or fix the card's information. */
enum class CardErrorAction {
    ScanAnotherCard,
    FixCardInfo,
}
