package shared.common.extensions

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged as liveDistinctUntilChanged
import androidx.lifecycle.map as liveMap
import fr.fensavo.macarte.analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/** The values of this live data through [transform]. */
fun <T, R> LiveData<T>.map(transform: (T) -> R): LiveData<R> = liveMap(transform)

/** This live data without repeats of the same value. */
fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> = liveDistinctUntilChanged()

/** Hands each value to [onChanged] while [owner] is started. */
fun <T> LiveData<T>.observeValue(owner: LifecycleOwner, onChanged: (T) -> Unit) = observe(owner) { onChanged(it) }

/** Reports the page [event] in [scope] (the audience-measurement SDK is not here: see shared.android.extensions.trackEvent). */
fun trackScreen(scope: CoroutineScope, event: AnalyticsEvent): Job = scope.launch {
    Log.i("Analytics", event.name)
}

/** This amount in euros as the app writes it: "1 234,50". */
fun BigDecimal.toAmountString(): String = NumberFormat.getNumberInstance(Locale.FRANCE).apply {
    minimumFractionDigits = 2
    maximumFractionDigits = 2
}.format(this)
