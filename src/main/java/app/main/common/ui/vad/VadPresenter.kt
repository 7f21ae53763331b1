package app.main.common.ui.vad

/** The remote purchase screen, as its panels reach it. */
interface VadPresenter {
    /** Reads the purchase that the Intent brought and hands it to the view model. */
    fun handleTransactionIntent()

    /** The customer's answer on the cancel confirmation: cancel the purchase, or go back to it. */
    fun onPaymentCancelChoice(cancelPayment: Boolean)
}

/** What closes the screen once the cancellation was shown. */
interface VadCanceledNavigator {
    fun finish()
}
