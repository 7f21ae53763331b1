package app.main.common.ui.vad

import com.cysafen.cbp.application.Failure

/** What the remote purchase screen and its panels ask of the view model. */
sealed class VadBioAction {
    /** The purchase [transaction] (its id) that the push brought. */
    data class TransactionIntent(val transaction: String) : VadBioAction()
    data class SelectCardAction(val position: Int) : VadBioAction()
    /** The summary is accepted: the payment code is asked. */
    object ConfirmAction : VadBioAction()
    /** The positions of the code typed on the keypad, one byte each. */
    class VadBioSendPinAction(val pin: ByteArray) : VadBioAction()
    object VadBioBiometricScan : VadBioAction()
    /** From the fingerprint to the payment code, when [show]. */
    data class ShowPinAction(val show: Boolean) : VadBioAction()
    /** The fingerprint matched: the purchase is confirmed with it. */
    object BiometricValidated : VadBioAction()
    /** The fingerprint check is refused by the device ([type]): the code takes over. */
    data class UnauthorizedAction(val type: Failure.Type) : VadBioAction()
    /** The fingerprint was not recognised: the check goes on, the prompt waiting for another try. */
    object ResetAction : VadBioAction()
    data class CompromisedAction(val reason: CompromiseReason) : VadBioAction()
    object Back : VadBioAction()
    object CancelPayment : VadBioAction()
    object ResumePayment : VadBioAction()
    object VadBioResumeTransactionAction : VadBioAction()
    object DismissAction : VadBioAction()
}
