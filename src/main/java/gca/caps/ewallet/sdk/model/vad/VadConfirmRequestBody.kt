package gca.caps.ewallet.sdk.model.vad

/** The card that pays, and the payment code typed as positions on the keypad [keypadId]. */
data class VadConfirmRequestBody(
    val cardId: String,
    val keypadId: Int?,
    val password: String,
)
