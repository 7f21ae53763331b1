package app.job

import gca.caps.ewallet.sdk.EWalletSDKError
import kotlinx.coroutines.Job

/**
 * The view model's running calls, each with the action that starts it again. A call that ends
 * with an error keeps its action, so that [retry] (the screen's "retry" after a technical error)
 * starts the failed calls again; one that ends well is forgotten.
 */
class JobTracker {
    private val running = LinkedHashMap<Job, () -> Unit>()
    private val failed = LinkedHashMap<() -> Unit, EWalletSDKError>()

    @Synchronized
    fun track(job: Job, action: () -> Unit) {
        running[job] = action
    }

    /** The call that [job] runs has ended, with [error] if it failed. */
    @Synchronized
    fun finish(job: Job?, error: EWalletSDKError? = null) {
        val action = running.remove(job ?: return) ?: return
        if (error != null) failed[action] = error
    }

    /** Records the failure of the call that [job] runs. */
    fun trackError(job: Job?, error: EWalletSDKError) = finish(job, error)

    /** Starts each failed call again. */
    fun retry() {
        val actions = synchronized(this) { failed.keys.toList().also { failed.clear() } }
        actions.forEach { it() }
    }
}
