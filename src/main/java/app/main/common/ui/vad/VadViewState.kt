package app.main.common.ui.vad

import com.cysafen.cbp.application.Failure
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import gca.caps.ewallet.sdk.model.auth.KeypadResponse

/** The panel that the remote purchase screen shows. */
enum class VadStep { LOADING, SUMMARY, MPIN, BIOMETRIC, PAYMENT, CANCEL_CONFIRMATION, CANCELED }

/** How the purchase ended, once the customer answered it. */
enum class VadPaymentOutcome { CONFIRMED, REFUSED }

/**
 * The remote purchase screen's state: the purchase, the cards that may pay it and the one chosen,
 * the keypad of the payment code, and what the screen shows or must do next.
 */
data class VadViewState(
    val step: VadStep = VadStep.LOADING,
    val transactionId: String? = null,
    val merchantName: String? = null,
    val amount: String? = null,
    val currency: String? = null,
    val date: String? = null,
    val cards: List<EligibleWelritecCard>? = null,
    val selectedIndex: Int = 0,
    val keypad: KeypadResponse? = null,
    /** The message of a wrong payment code, once per try (the try's number keeps two tries apart). */
    val pinError: Pair<Int, String>? = null,
    val outcome: VadPaymentOutcome? = null,
    /** A failure of the payment engine's side while the purchase is confirmed. */
    val hceAction: Failure.Type? = null,
    val failure: CompromiseReason? = null,
    val close: Boolean = false,
    /** The step that the cancel confirmation came from, to go back to when the customer resumes. */
    val previousStep: VadStep? = null,
    /** Counts the fingerprint checks asked, so that each one starts the prompt once. */
    val biometricRequest: Int = 0,
) {
    val selectedCard: EligibleWelritecCard? get() = cards?.getOrNull(selectedIndex)
}
