package app.nfc.support

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/**
 * Each time [owner] is resumed, waits [delayMillis] and then runs [action].
 */
internal suspend fun repeatOnStateCoroutine(
    owner: LifecycleOwner,
    delayMillis: Long,
    action: () -> Unit
) {
    // Leaving RESUMED cancels the wait. Each resume restarts the full delay, and this call
    // suspends until the lifecycle is destroyed.
    owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        delayedInvoke(delayMillis = delayMillis, action = action)
    }
}
