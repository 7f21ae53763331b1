package work.dispatch

import android.util.Log
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.home.history.OperationsViewModel
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.service.pmp.EvviRex
import java.util.concurrent.Future

/**
 * The listener of the home's work-info lookup (kind 3): payload is the lookup's future and target
 * the operations view model, so a mismatch throws ClassCastException. Kinds 0 to 2 were the
 * runnables of the Airship and pipeline libraries, whose own classes stay out of the build.
 */
class DispatchRunnable(
    val kind: Int,
    val payload: Any?,
    val target: Any?
) : Runnable {

    override fun run() {
        val future = payload as Future<*>
        val viewModel = target as OperationsViewModel
        // Blocks the calling thread until the work infos are available.
        val workInfos = future.get() as Iterable<*>

        // Only start the update when no pending transactions work is already active
        val noActiveWork = workInfos.none {
            // Finished states (succeeded, failed, cancelled) do not count, and an empty
            // list also lets the update start.
            listOf(WorkInfo.State.BLOCKED, WorkInfo.State.RUNNING, WorkInfo.State.ENQUEUED)
                .contains((it as WorkInfo).state)
        }

        if (noActiveWork) {
            Log.v(viewModel.javaClass.simpleName, "CAPSEW-4364 - lancement d'update sur la home")
            val data = Data.Builder().putInt("ACTION", 1).build()
            // REPLACE cancels any existing work under this name before enqueuing the new
            // request.
            WorkManager.getInstance(EWalletApplication.getAppContext()).enqueueUniqueWork(
                "UPDATE_PENDING_TX",
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(EvviRex::class.java).setInputData(data).build()
            )
        }
    }
}
