package contactless

/** Which of the customer's cards a synchronisation with the wallet covers; the wallet is sent its name. */
enum class SyncType {
    PHYSICAL_CARD,
    BOTH
}
