package app.nfc.support

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/**
 * Waits [delayMillis], records [pendingText] as the last dispatched text,
 * then hands it to [onDebounced].
 */
internal suspend fun debouncedTextUpdate(
    delayMillis: Long,
    lastText: Ref.ObjectRef<String?>,
    pendingText: String,
    onDebounced: (String) -> Unit,
) {
    // If the job is cancelled during this delay, neither lastText nor the callback is touched.
    delay(delayMillis)
    // Recorded before the callback, so a later edit back to this text counts as a duplicate.
    lastText.element = pendingText
    onDebounced(pendingText)
}
