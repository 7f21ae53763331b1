/*
 * Immutable history screen state; the view model's setState reducers replace it with copies
 * holding new transactions.
 */
package app.home.history

import app.codec.ConsumableEvent
import app.payment.TransactionRecord
import app.pmp.events.MessageState

data class OperationHistoryState(
    val transactions: List<TransactionRecord>?,
    val selectedTransactionVad: String?,
    val firstOpening: Boolean,
    val retrievalError: ConsumableEvent<*>?
) : MessageState
