/*
 * Filters each emitted transaction list and forwards the result downstream within the same emit
 * call.
 */
package app.transactions

import app.payment.TransactionRecord
import app.payment.TransactionStatus
import app.payment.TransactionType
import app.sorting.SortComparator
import kotlinx.coroutines.flow.FlowCollector

/** Forwards the PMP transactions at or after [windowStart] that are not pending, sorted, to [delegate]. */
internal class PendingTransactionFilter(
    private val delegate: FlowCollector<List<TransactionRecord>>,
    private val windowStart: Long
) : FlowCollector<List<TransactionRecord>> {
    override suspend fun emit(value: List<TransactionRecord>) {
        val filtered = value.filter {
            // Compares seconds inclusively; for example, windowStart 1000 keeps a record at 1000
            // and drops one at 999.
            it.date.fieldToEncrypt.epochSecond >= windowStart
                    && it.type == TransactionType.PMP
                    && it.status != TransactionStatus.PENDING
        }.sortedWith(SortComparator(12))
        // An empty list is still emitted when nothing matches, so downstream gets one list for
        // each upstream emission.
        delegate.emit(filtered)
    }
}
