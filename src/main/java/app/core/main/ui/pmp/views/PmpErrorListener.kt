package app.core.main.ui.pmp.views

/** Hears the payment error screen's retry. */
interface PmpErrorListener {
    fun onRetry()
}
