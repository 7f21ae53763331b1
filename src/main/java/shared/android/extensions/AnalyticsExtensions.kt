package shared.android.extensions

import android.util.Log
import fr.fensavo.macarte.analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/*
 * The audience-measurement SDK that the screens report their pages and events to is not in this
 * tree and can't be had here: the event is written to the log under the tag "Analytics" in its
 * place, off the caller's thread of work, in the caller's scope.
 */

/** Reports [event] in this scope; nothing is sent once the scope is cancelled. */
fun CoroutineScope.trackEvent(event: AnalyticsEvent): Job = launch {
    Log.i("Analytics", event.name)
}

/** The same report, under the name that some screens call it by. */
fun CoroutineScope.sendAnalyticsEvent(event: AnalyticsEvent): Job = trackEvent(event)
