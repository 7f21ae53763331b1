package gca.caps.ewallet.sdk.model.vad

/**
 * The card that pays, and the payment code typed as positions on the keypad [keypadId], or the
 * [authentication] that took its place (BIOMETRIC: the customer's fingerprint on the device).
 */
data class VadConfirmRequestBody(
    val cardId: String,
    val keypadId: Int?,
    val password: String,
    val authentication: String? = null,
)
