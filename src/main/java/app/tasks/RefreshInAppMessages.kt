/*
 * Requests remote data of the in_app_messages type from the coordinator and collects the result
 * into a collector that reports to the given listener, suspending while collection runs.
 */
package app.tasks

import app.components.ComponentHolder
import app.listeners.InAppMessagesListener
import app.remotedata.RemoteDataCoordinator
import kotlin.collections.listOf

public suspend fun refreshInAppMessages(holder: ComponentHolder, callback: InAppMessagesListener) {
    val coordinator = holder.component as RemoteDataCoordinator
    coordinator.getRemoteData(listOf("in_app_messages"))
        .collect(InAppMessagesCollector(callback))
}
