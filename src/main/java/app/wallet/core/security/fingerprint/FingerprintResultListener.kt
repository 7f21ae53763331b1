package app.wallet.core.security.fingerprint

/** What hears how the fingerprint dialog ended: true once the fingerprint was recognised. */
interface FingerprintResultListener {
    fun notifySuccess(success: Boolean)
}
