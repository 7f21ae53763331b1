package app.wallet

import app.wallet.client.FingerprintError

/**
 * The screen that waits on the fingerprint CVM activation: WalletManager.walletClient holds it,
 * and ActivationCallback tells its listener how the activation ended.
 */
class WalletClient(@JvmField val eventListener: EventListener) {

    interface EventListener {
        fun onFingerprintError(error: FingerprintError, message: String)

        fun onFingerprintSuccess()
    }
}
