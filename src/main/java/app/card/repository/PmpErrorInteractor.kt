package app.card.repository

/** Ends a contactless payment that the PMP screens give up on. */
interface PmpErrorInteractor {
    fun cancelPayment()
}
