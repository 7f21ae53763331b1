package app.wallet.client

/**
 * Why the fingerprint CVM could not be activated, as ActivationCallback reports it to the wallet
 * client's listener.
 */
enum class FingerprintError {
    USER_CANCEL,
    WRONG_FINGERPRINT,
    FINGERPRINT_UNAVAILABLE,
    NO_USER_ENROLLED,
    TECHNICAL_ERROR,
    MAX_ATTEMPTS,
    MOBILE_COMPROMISED,
    TIMEOUT,
    NETWORK_ERROR,
    ALREADY_ACTIVATED,
}
