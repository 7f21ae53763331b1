package app.ewallet

/**
 * How the cards stored on the device compare with the payment engine's: all in step, a card of a
 * virtual family whose virtual card is not known yet, or a card the engine lacks or has not made
 * ready.
 */
enum class SyncResult {
    OK,
    VIRTUAL_CARD_UNDEFINED,
    INVALID_CARD_STATE
}
