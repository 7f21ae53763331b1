/*
 * Ties collection of a flow to a lifecycle, so values reach the collector only while the owner is
 * at or above the given state.
 */
package app.nfc.support

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [flow] into [collector] while [lifecycleOwner] is at least in [minActiveState].
 */
internal suspend fun <T> lifecycleCollectCoroutine(
    flow: Flow<T>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    collector: FlowCollector<T>,
) {
    val lifecycle = lifecycleOwner.lifecycle
    // flowWithLifecycle stops upstream collection when the lifecycle drops below the state and
    // restarts it when the lifecycle returns.
    val lifecycledFlow = flow.flowWithLifecycle(lifecycle, minActiveState)
    lifecycledFlow.collect(collector)
}
