package app.nfc.support

import kotlinx.coroutines.delay

/**
 * Waits [delayMillis], then runs [action].
 */
internal suspend fun delayedInvoke(delayMillis: Long, action: () -> Unit) {
    // If cancelled during the delay, action never runs.
    delay(delayMillis)
    action()
}
