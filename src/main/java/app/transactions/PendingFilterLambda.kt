/*
 * Collects the upstream list flow through a PendingTransactionFilter, so each list reaches the
 * collector filtered by windowStart and sorted.
 */
package app.transactions

import app.payment.TransactionRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun pendingFilterLambda(
    source: Flow<List<TransactionRecord>>,
    windowStart: Long,
    collector: FlowCollector<List<TransactionRecord>>
) = source.collect(PendingTransactionFilter(collector, windowStart))
