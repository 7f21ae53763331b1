/*
 * Reacts to a component change by choosing one of four actions on the target by kind, casting the
 * target to the type that kind expects. The actions are a start then finish, a settings controller
 * started or stopped by availability, a refresh, or a coordinator change notice. Any kind other
 * than 0, 1 or 2 takes the coordinator branch, and a target of another type makes the cast throw.
 */
package app.tasks

import app.checks.KoinHolder
import app.lifecycle.ComponentListener
import app.core.ResolveReceiver
import app.refresh.RefreshComponent
import app.remotedata.RemoteDataCoordinator
import app.settings.AirshipSettings
import app.settings.StopReason

public class DispatchRunnable(
    public val target: ResolveReceiver,
    public val kind: Int,
) : ComponentListener {
    override fun onChanged() {
        when (kind) {

            0 -> {
                target as ComponentLookup

                target.start()
                target.finish()
            }

            1 -> {
                target as AirshipSettings
                val available = KoinHolder.isAvailable(target.context)
                val controller = target.controller
                if (available) {
                    controller.start()
                } else {
                    controller.stop(StopReason.UNAVAILABLE)
                }
            }

            2 -> {
                target as RefreshComponent
                target.refresh()
            }

            else -> {
                target as RemoteDataCoordinator
                val newState = target.monitor.isActive()
                val oldState = target.lastState.getAndSet(newState)
                // Notifies only on an inactive-to-active edge: false then true notifies, while
                // true then true or any turn to false does not; the same call that reads the old
                // state stores the new one.
                if (oldState.not() && newState) {
                    target.notifyChanged()
                }
            }
        }
    }
}
