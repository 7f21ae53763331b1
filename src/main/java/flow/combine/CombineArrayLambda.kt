/*
 * Combines several flows. One coroutine per flow sends indexed values into a shared channel, and
 * the loop keeps the latest value per index, calling combiner only once every slot has left
 * MISSING. Values already waiting in the channel are applied together before one combiner call. A
 * round stops early when an index arrives twice: that second value is stored, but the next one
 * waits for the following round. The function returns when the channel is closed.
 */
package flow.combine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/**
 * Collects all [flows] concurrently and calls [combiner] with the latest value of every flow
 * once each of them has emitted at least once.
 */
suspend fun <R> CoroutineScope.combineArrayLambda(
    flows: Array<Flow<Any?>>, valuesProvider: () -> Array<Any>?, combiner: suspend FlowCollector<R>.(Array<Any?>) -> Unit,
    collector: FlowCollector<R>
) {
    val size = flows.size
    if (size == 0) return
    val values = arrayOfNulls<Any?>(size)
    @Suppress("UNCHECKED_CAST")
    (values as Array<Any?>).fill(MISSING)
    val c = Channel<IndexedValue<Any?>>(size)
    val nonClosed = AtomicInteger(size)

    for (i in 0 until size) launch { collectIndexed(flows, i, nonClosed, c) }

    var resultValuesReadyCount = size

    // Starts at 1 so that the zero-filled flags mean no index has been seen in the first round.
    var roundLabel: Byte = 1
    val receivedAsIndexFlags = ByteArray(size)
    c.receiveCatching().getOrNull().also {
        // a closed channel ends the combination
        var value = it ?: return
        while (true) {
            var receivedFlow: IndexedValue<Any?>? = value
            while (receivedFlow != null) {
                val prev = values[receivedFlow.index]
                values[receivedFlow.index] = receivedFlow.value
                if (prev === MISSING) resultValuesReadyCount--
                if (receivedAsIndexFlags[receivedFlow.index] == roundLabel) break
                else receivedAsIndexFlags[receivedFlow.index] = roundLabel
                receivedFlow = c.tryReceive().getOrNull()
            }
            if (resultValuesReadyCount == 0) {
                // With a provider array, combiner gets a copy. With null it gets values itself,
                // which later rounds overwrite.
                @Suppress("UNCHECKED_CAST")
                val cachedValues = valuesProvider() as Array<Any?>?
                if (cachedValues == null) combiner(collector, values)
                else {
                    values.copyInto(cachedValues)
                    combiner(collector, cachedValues)
                }
            }
            //reached end of flow cycle, inc label for flags array
            roundLabel++
            value = c.receiveCatching().getOrNull() ?: return
        }
    }
}
