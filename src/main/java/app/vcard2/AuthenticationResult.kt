package app.vcard2

/**
 * What a PIN or biometric check of the virtual card ends with, as PinCvmCallback and
 * BiometricCvmCallback hand it to their onResult: PinOk or FingerOk with the token, else one of
 * the outcomes below.
 */
sealed class AuthenticationResult

/** The user cancelled, or the PIN try counter ran out. */
object CANCELLED : AuthenticationResult()

/** The fingerprint check timed out after its retries. */
object TIMEOUT : AuthenticationResult()

/** The fingerprint reader failed or was cancelled by the system. */
object ERROR : AuthenticationResult()

/** Too many fingerprint attempts: the sensor is locked out. */
object LOCKED : AuthenticationResult()

/** A failure that no other outcome covers. */
object UNKNOWN : AuthenticationResult()

/** A wrong PIN, with the number of tries that are left. */
data class RemainingAttemptsReason(@JvmField val attempts: Int) : AuthenticationResult()

/** The device is not compatible with the wallet (Failure.Type.COMPATIBILITY_ERROR). */
object FetchEligibleCardsContinuation : AuthenticationResult()

/** The Android version is not supported (COMPATIBILITY_ERROR_ANDROID_VERSION). */
object CheckSyncStatusContinuation : AuthenticationResult()

/** Key attestation is required and failed (MANDATORY_KEY_ATTESTATION_ERROR_INSTALLED_LISTENER). */
object CheckHceCardsContinuation : AuthenticationResult()

/** The server refused the operation (SERVER_WRONG_RESPONSE_INVALID_OPERATION). */
object CardInfoViewModel : AuthenticationResult()
