package app.nfc.support

/**
 * The wallet action that a failure posted on WalletManager.eventData comes from.
 */
enum class NfcAction {
    P2pAuthenticate,
    AssignCVM,
}
