package common.android.extensions

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import fr.fensavo.macarte.analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import shared.android.extensions.trackEvent

/** The values of this state that [filter] lets through, as a flow. */
fun <T> LiveData<T>.filterState(filter: (T) -> Boolean): Flow<T> = asFlow().filter(filter)

fun <T> Flow<T>.distinctState(): Flow<T> = distinctUntilChanged()

fun <T> Flow<T>.flowOnDefault(): Flow<T> = flowOn(Dispatchers.Default)

/** Collects while the fragment's view is started. */
fun <T> Flow<T>.collectIn(fragment: Fragment, collector: FlowCollector<T>): Job =
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect(collector) }
    }

fun CoroutineScope.logEvent(event: AnalyticsEvent): Job = trackEvent(event)

/** Runs [action] after [millis] on the main thread, unless the fragment is gone by then. */
fun Fragment.runAfterDelay(millis: Long, action: () -> Unit): Job = lifecycleScope.launch {
    delay(millis)
    action()
}

/** Runs [action] once a failure has been read, two seconds later, unless the fragment is gone by then. */
fun Fragment.launchDelayed(action: () -> Unit): Job = runAfterDelay(2000L, action)

fun Context.colorCompat(id: Int): Int = ContextCompat.getColor(this, id)
