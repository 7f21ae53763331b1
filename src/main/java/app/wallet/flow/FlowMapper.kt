package app.wallet.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One field of the home's [PaymentState] as a flow, [kind] saying which: 5 whether the
 * fingerprint may be used (isEnabled), 6 the keypad's loading (status), 7 the code's cache mode
 * (mode), 8 the virtual card's details (vCard).
 */
class FlowMapper(private val upstream: Flow<*>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value ->
            val state = value as PaymentState
            collector.emit(
                when (kind) {
                    5 -> state.isEnabled
                    6 -> state.status
                    7 -> state.mode
                    else -> state.vCard
                }
            )
        }
    }
}
