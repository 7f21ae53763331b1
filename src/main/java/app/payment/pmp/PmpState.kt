package app.payment.pmp

import app.payment2.CardScheme
import app.pmp.events.MessageState
import app.payment.pmp.PmpCoordinatorViewModel.PmpUIState as PmpUiState
import com.cysafen.cbp.application.Failure.Type

/**
 * Pmp screen state.
 *
 * @param uiState Global state which describes current pmp flow and corresponding view rendering.
 * @param fatalError Payment fatal error.
 * @param fingerPrintState State of the fingerprint authentication.
 * @param txAmount Pmp transaction amount.
 * @param currentCardPosition Position of the current card in [cardsList].
 * @param cardListStates States of the cards in the list.
 * @param cardsList List of cards in cards carousel.
 * @param isFingerprintPayment Whether the payment uses fingerprint authentication;
 * `null` when not yet determined.
 * @param isFingerprintSupported Whether fingerprint authentication is supported.
 * @param isFingerprintListenerCanceled Whether the fingerprint listener was canceled.
 * @param preferredScheme Preferred payment scheme.
 * @param supportedSchemes List of supported payment schemes.
 * @param uiEnabled Whether the UI is enabled.
 */
data class PmpState(
    val uiState: PmpUiState,
    val fatalError: Type?,
    val fingerPrintState: MessageState?,
    val txAmount: String?,
    val currentCardPosition: Int,
    val cardListStates: Map<*, *>?,
    val cardsList: List<*>?,
    val isFingerprintPayment: Boolean?,
    val isFingerprintSupported: Boolean?,
    val isFingerprintListenerCanceled: Boolean,
    val preferredScheme: CardScheme?,
    val supportedSchemes: List<*>?,
    val uiEnabled: Boolean
) : MessageState {
    /**
     * Written out field by field in declaration order, matching the generated data class format. A
     * new constructor field is not logged unless it is appended here as well.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("PmpState(uiState=").append(this.uiState)
        sb.append(", fatalError=").append(this.fatalError)
        sb.append(", fingerPrintState=").append(this.fingerPrintState)
        sb.append(", txAmount=").append(this.txAmount)
        sb.append(", currentCardPosition=").append(this.currentCardPosition)
        // Map and list fields print through their own toString, so their size directly sets the
        // log line length.
        sb.append(", cardListStates=").append(this.cardListStates)
        sb.append(", cardsList=").append(this.cardsList)
        sb.append(", isFingerprintPayment=").append(this.isFingerprintPayment)
        sb.append(", isFingerprintSupported=").append(this.isFingerprintSupported)
        sb.append(", isFingerprintListenerCanceled=").append(this.isFingerprintListenerCanceled)
        sb.append(", preferredScheme=").append(this.preferredScheme)
        sb.append(", supportedSchemes=").append(this.supportedSchemes)
        sb.append(", uiEnabled=")
        sb.append(this.uiEnabled)
        // The closing parenthesis must come last so the output stays parseable like the generated
        // form.
        sb.append(")")
        return sb.toString()
    }
}
