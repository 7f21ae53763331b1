/*
 * Logs, suspends until the coordinator's wait for the given refresh result returns (with a
 * predicate that accepts any value), then runs the runnable directly in this coroutine.
 */
package app.tasks

import app.components.ComponentHolder
import app.remotedata.RemoteDataCoordinator
import app.remotedata.RemoteDataRefreshResult
import com.urbanairship.UALog

public suspend fun runWhenDone(
    holder: ComponentHolder,
    refreshResult: RemoteDataRefreshResult,
    runnable: Runnable,
) {
    val coordinator = holder.component as RemoteDataCoordinator
    UALog.v { "Waiting for remote data refresh: $refreshResult" }
    coordinator.waitForRefresh(refreshResult, null) { _ -> true }
    runnable.run()
}
