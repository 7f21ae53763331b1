package app.nfc.support

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * TextWatcher that reports the text once it has stayed unchanged for [delayMillis].
 */
class DebouncedTextWatcher(
    private val pendingJob: Ref.ObjectRef<Job?>,
    private val lastText: Ref.ObjectRef<String?>,
    private val scope: CoroutineScope,
    private val delayMillis: Long,
    private val onDebounced: (String) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op
    }

    /**
     * Cancels any pending debounce and schedules a new one if the text
     * differs from the last dispatched value.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (editable == null) return

        // Copied to a String here because the Editable can change again after this call returns.
        val text = editable.toString()

        // Cancel previous debounce job
        pendingJob.element?.cancel(null)

        // Skip duplicate values
        if (lastText.element != text) {
            // The pending job is cancelled even when the text matches the last dispatched value.
            // So editing back to that value within the delay reports nothing.
            pendingJob.element = scope.launch {
                debouncedTextUpdate(delayMillis, lastText, text, onDebounced)
            }
        }
    }
}
