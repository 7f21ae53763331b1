/*
 * Wraps a PaymentError as an ErrorState, compared by that error.
 */
package app.payment.pmp

import app.pmp.events.ErrorState

data class NonBlockingError(
    val error: PaymentError
) : ErrorState
