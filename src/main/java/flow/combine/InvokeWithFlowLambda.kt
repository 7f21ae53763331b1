package flow.combine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs [block] in this scope with [collector] as its argument.
 */
suspend fun CoroutineScope.invokeWithFlowLambda(
    block: suspend CoroutineScope.(FlowCollector<*>) -> Unit,
    collector: FlowCollector<*>
) {
    // This scope is the block's receiver; the call returns when the block does.
    block(collector)
}
