package common.flow.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map as mapEach

/** Each value of this flow as [mapper] gives it. */
fun <T, R> Flow<T>.map(mapper: (T) -> R): Flow<R> = mapEach { mapper(it) }

/**
 * Collects this flow into [collector] in [owner]'s scope while it is at least started; collection
 * stops below that and starts again when the owner is started again.
 */
fun <T> Flow<T>.collectWhenStarted(owner: LifecycleOwner, collector: FlowCollector<T>): Job =
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect(collector) }
    }
