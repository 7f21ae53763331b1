package shared.android.extensions

import android.text.Editable
import android.util.Log
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import fr.fensavo.macarte.analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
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

    /** [onChanged] gets [editText]'s text after each change. */
    fun onTextChanged(editText: EditText, onChanged: (String) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = onChanged(s?.toString().orEmpty())
        })
    }

    /** Reports the page that [event] names, shown in [scope]'s screen. */
    fun trackPage(scope: CoroutineScope, event: AnalyticsEvent): Job = scope.trackEvent(event)

    /** Writes [message] to the debug log under [source]'s class name. */
    fun log(source: Any, message: String) {
        Log.d(source.javaClass.simpleName, message)
    }
}
