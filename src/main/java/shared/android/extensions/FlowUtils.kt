package shared.android.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Coroutine helpers that the screens run in their own lifecycle.
 */
object FlowUtils {

    /**
     * Runs [task] after [delayMillis] in [owner]'s lifecycle scope; nothing runs once the owner is
     * destroyed.
     */
    fun runDelayed(owner: LifecycleOwner, delayMillis: Long, task: () -> Unit): Job =
        owner.lifecycleScope.launch {
            delay(delayMillis)
            task()
        }
}
