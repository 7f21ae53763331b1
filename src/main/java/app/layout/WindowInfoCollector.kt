package app.layout

import android.app.Activity
import app.core.AnalyticsTracker

class WindowInfoCollector(
    private val holder: WindowInfoHolder,
    private val activity: Activity
) {
    // Collects the activity's window layout and hands it to the holder's consumer
    suspend operator fun invoke() {
        // Suspends for as long as the layout flow keeps emitting for this activity, or until the
        // caller is cancelled.
        val tracker = holder.windowInfoTracker

        val layoutFlow = tracker.windowLayoutInfo(activity)

        val mapped = AnalyticsTracker.wrapFlow(WindowInfoFlowTransform(layoutFlow, holder, 0))
        mapped.collect(WindowInfoConsumer(holder))
    }
}
