package app.lifecycle.observe

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A [LifecycleEventObserver] that updates an existing monitor to reflect the lifecycle event it has been registered with.
 *
 * @property host The lifecycle monitor to be updated
 */
class LifecycleStateObserver(val host: LifecycleMonitor): LifecycleEventObserver {

    /**
     * Only ON_START and ON_STOP change the monitor, so started stays true through resume and pause
     * and ends false before destroy.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> host.started = true
            Lifecycle.Event.ON_STOP -> host.started = false
            else -> Unit
        }
    }
}
