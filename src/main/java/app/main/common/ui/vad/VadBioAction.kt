package app.main.common.ui.vad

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
    object ShowPinAction : VadBioAction()
    object Back : VadBioAction()
    object CancelPayment : VadBioAction()
    object ResumePayment : VadBioAction()
    object VadBioResumeTransactionAction : VadBioAction()
    object DismissAction : VadBioAction()
}
