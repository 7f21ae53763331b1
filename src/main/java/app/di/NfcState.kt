package app.di

/** What the device offers for contactless payment, as EWalletApplication.nfcStatus reads it. */
enum class NfcState {
    NOT_AVAILABLE,
    DISABLED,
    ENABLED
}
