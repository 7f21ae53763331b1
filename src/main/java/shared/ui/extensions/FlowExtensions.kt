package shared.ui.extensions

import android.graphics.Typeface
import android.text.Spanned
import android.util.Log
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import fr.fensavo.macarte.analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged as flowDistinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull as flowMapNotNull
import kotlinx.coroutines.launch

/** The values that [selector] picks from this flow, nulls left out. */
fun <T, R : Any> Flow<T>.mapNotNull(selector: (T) -> R?): Flow<R> = flowMapNotNull { selector(it) }

/** This flow without repeats of the same value. */
fun <T> Flow<T>.distinctUntilChanged(): Flow<T> = flowDistinctUntilChanged()

/** Hands each value of this flow to [observer] while [owner] is started. */
fun <T> Flow<T>.observe(owner: LifecycleOwner, observer: Observer<T>) = asLiveData().observe(owner, observer)

/*
 * The audience-measurement SDK is not here: the event and its variable are written to the log
 * under the tag "Analytics" in its place (see shared.android.extensions.trackEvent).
 */
/** Reports [event], with the custom variable [value] when there is one, in this scope. */
fun CoroutineScope.trackEVar(event: AnalyticsEvent, value: String? = null): Job = launch {
    Log.i("Analytics", if (value == null) event.name else "${event.name} $value")
}

/** This HTML text as styled text. */
fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Sets the typeface of this text view. */
fun TextView.fontFamily(typeface: Typeface) {
    this.typeface = typeface
}
