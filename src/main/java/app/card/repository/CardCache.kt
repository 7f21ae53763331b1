package app.card.repository

import app.result.CardsResult

/** Stops the fingerprint listener that a payment started. */
interface CardCache {
    fun cancelCvmListening(onResult: (CardsResult<Unit, Operation>) -> Unit)
}
