/*
 * Holds the window info tracker and executor, plus a mutable layout callback and collection job.
 */
package app.layout

import androidx.window.layout.WindowInfoTracker
import kotlinx.coroutines.Job
import java.util.concurrent.Executor

class WindowInfoHolder(
    val windowInfoTracker: WindowInfoTracker,
    val executor: Executor
) {
    var callback: WindowLayoutCallback? = null
    var infoJob: Job? = null
}
