/*
 * Clears the payload of the coordinator entry whose source matches the given info, but only while
 * that payload still carries exactly this info. The check and the clear happen under the entry
 * lock, and the coordinator is notified after the lock is released.
 */
package app.tasks

import app.components.ComponentHolder
import app.remotedata.RemoteDataCoordinator
import app.remotedata.RemoteDataInfo
import kotlin.concurrent.withLock

public suspend fun clearRemoteDataInfo(holder: ComponentHolder, info: RemoteDataInfo) {
    val coordinator = holder.component as RemoteDataCoordinator
    val entry = coordinator.entries.firstOrNull { it.source == info.source } ?: return
    val wasCleared = entry.lock.withLock {
        if (entry.payload()?.remoteDataInfo == info) {
            entry.setPayload(null)
            true
        } else {
            false
        }
    }
    if (wasCleared) {
        coordinator.notifyCleared()
    }
}
