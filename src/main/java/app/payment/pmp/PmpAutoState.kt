package app.payment.pmp

import app.codec.ConsumableEvent
import app.pmp.events.MessageState
import app.payment.pmp.PmpAutoViewModel.PmpAutoUIState as AutoUiState
import com.cysafen.cbp.application.Failure.Type
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

/**
 * State for rendering PMP AUTO screen.
 *
 * @param uiState Global state which describes current pmp auto flow and corresponding view
 * rendering.
 * @param paymentType Payment type of the current payment.
 * @param fatalError Payment fatal error.
 * @param fingerPrintState State of the fingerprint authentication.
 * @param txAmount Pmp transaction amount.
 * @param selectActiveCardError Error event raised for the selected card.
 */
data class PmpAutoState(
    val uiState: AutoUiState,
    val paymentType: PaymentType?,
    val fatalError: Type?,
    val txAmount: String?,
    val selectActiveCardError: ConsumableEvent<*>?,
    val fingerPrintState: MessageState?,
    val activeCard: EligibleWelritecCard?,
    val activeCardsFound: Boolean?,
    val isFingerprintPayment: Boolean?,
    val isFingerprintSupported: Boolean?,
    val isFingerprintListenerCanceled: Boolean
) : MessageState {
    /**
     * Every constructor field appears once, in declaration order; a field added to the class must
     * also be appended here to show up in logs.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("PmpAutoState(uiState=").append(this.uiState)
        sb.append(", paymentType=").append(this.paymentType)
        sb.append(", fatalError=").append(this.fatalError)
        sb.append(", txAmount=").append(this.txAmount)
        // The pending card error is printed through its own toString.
        sb.append(", selectActiveCardError=").append(this.selectActiveCardError)
        sb.append(", fingerPrintState=").append(this.fingerPrintState)
        sb.append(", activeCard=").append(this.activeCard)
        sb.append(", activeCardsFound=").append(this.activeCardsFound)
        sb.append(", isFingerprintPayment=").append(this.isFingerprintPayment)
        sb.append(", isFingerprintSupported=").append(this.isFingerprintSupported)
        // The last field is appended in its own call, followed by the closing parenthesis.
        sb.append(", isFingerprintListenerCanceled=")
        sb.append(this.isFingerprintListenerCanceled)
        sb.append(")")
        return sb.toString()
    }
}
