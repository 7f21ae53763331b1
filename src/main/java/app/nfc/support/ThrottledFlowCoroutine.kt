package app.nfc.support

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Collects [flow] into [downstream], dropping values that arrive within
 * [intervalMillis] of the last forwarded one.
 */
suspend fun throttledFlowCoroutine(
    flow: Flow<Any>,
    intervalMillis: Long,
    downstream: FlowCollector<Any>,
) {
    // A new timestamp on each call, so every collection starts unthrottled and its first value
    // passes.
    val lastEmitTime = Ref.LongRef()
    val throttledCollector = ThrottledFlowCollector(
        lastEmitTime = lastEmitTime,
        intervalMillis = intervalMillis,
        downstream = downstream,
    )

    flow.collect(throttledCollector)
}
