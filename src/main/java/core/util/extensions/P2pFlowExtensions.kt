package core.util.extensions

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import fr.fensavo.macarte.analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import java.text.NumberFormat
import java.util.Locale

/** The values that [selector] reads from this flow, nulls left out. */
fun <T, R : Any> Flow<T>.mapValue(selector: (T) -> R?): Flow<R> = mapNotNull { selector(it) }

/** This flow without repeats of the same value. */
fun <T> Flow<T>.distinctValues(): Flow<T> = distinctUntilChanged()

/** This flow as live data, collected while observed. */
fun <T> Flow<T>.toLiveData(): LiveData<T> = asLiveData()

/** Hands each value to [onChanged] while [owner] is started. */
fun <T> LiveData<T>.observeChanges(owner: LifecycleOwner, onChanged: (T) -> Unit) = observe(owner) { onChanged(it) }

/** Reports the page [event] in this scope (the audience-measurement SDK is not here: see shared.android.extensions.trackEvent). */
fun CoroutineScope.track(event: AnalyticsEvent): Job = launch {
    Log.i("Analytics", event.name)
}

/** This amount in euros as the app writes it: "1 234,50". */
fun Double.formatAmount(): String = NumberFormat.getNumberInstance(Locale.FRANCE).apply {
    minimumFractionDigits = 2
    maximumFractionDigits = 2
}.format(this)
