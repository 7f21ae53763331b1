package app.nfc.support

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Forwards a value to [downstream] only if more than [intervalMillis] ms
 * have passed since the last forwarded value.
 */
class ThrottledFlowCollector<T>(
    private val lastEmitTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val now = System.currentTimeMillis()
        // A fresh LongRef starts at 0, so the first value always passes.
        val elapsed = now - lastEmitTime.element

        // Strictly greater: with interval 500 and last 1000, a value at 1500 is dropped and one at
        // 1501 passes.
        if (elapsed > intervalMillis) {
            lastEmitTime.element = now
            downstream.emit(value)
        }
    }
}
