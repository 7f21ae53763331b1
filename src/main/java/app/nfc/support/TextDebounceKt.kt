/*
 * Attaches a debouncing text watcher to an edit text, seeding the last-reported text with the
 * current content so the initial value is not reported.
 */
package app.nfc.support

import androidx.appcompat.widget.AppCompatEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.jvm.internal.Ref

/**
 * Calls [input] with the field's text once it has stayed unchanged for [delayMs].
 */
fun AppCompatEditText.bindDebouncedText(
    delayMs: Long,
    input: (String?) -> Unit,
) {
    val lastText = Ref.ObjectRef<String?>()
    // Because of this seed, an edit that returns to the last reported text cancels the pending
    // report and schedules none.
    lastText.element = this.text.toString()

    val debounceJob = Ref.ObjectRef<Job?>()
    // Debounced callbacks run on the main dispatcher in a scope created per call.
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    this.addTextChangedListener(
        DebouncedTextWatcher(
            pendingJob = debounceJob,
            lastText = lastText,
            scope = scope,
            delayMillis = delayMs,
            onDebounced = input
        )
    )
}
