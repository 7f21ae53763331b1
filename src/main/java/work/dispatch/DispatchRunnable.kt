package work.dispatch

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.home.history.OperationsViewModel
import com.urbanairship.UALog
import com.urbanairship.webkit.AirshipWebView
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.service.pmp.EvviRex
import pipeline.PipelineNode
import java.util.concurrent.Future

/**
 * Runs one of several actions chosen by kind. payload and target are cast to the types that kind
 * expects, so a mismatch throws ClassCastException. Any kind other than 0, 1 or 2 takes the last
 * branch.
 */
class DispatchRunnable(
    val kind: Int,
    val payload: Any?,
    val target: Any?
) : Runnable {

    override fun run() {
        when (this.kind) {
            0 -> {
                val queue = payload as TaskQueue
                val holder = target as ResultHolder
                // The value must be computed before it is passed to the next node.
                holder.compute(queue.input)
                val node = queue.node
                org.bouncycastle.crypto.engines.a_2.r(node.state)
                (node.next as PipelineNode).receive(holder.value)
            }

            1 -> {
                val request = payload as y5.a_2
                val view = target as ImageView
                val operation = request.g

                if (!operation.d()) {
                    try {
                        // A null drawable leaves the view untouched. Any failure is logged, not
                        // rethrown.
                        val drawable: Drawable? = request.b()
                        if (drawable != null) {
                            operation.a(y5.e_2(request, drawable, view, 0))
                            operation.run()
                        }
                    } catch (e: Exception) {
                        UALog.d(e, "Unable to fetch bitmap")
                    }
                }
            }

            2 -> AirshipWebView.b(payload as AirshipWebView, target as String)

            else -> {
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
                    com.bumptech.glide.c_2.v(viewModel, "CAPSEW-4364 - lancement d'update sur la home")
                    val data = Data.Builder().putInt("ACTION", 1).build()
                    // REPLACE cancels any existing work under this name before enqueuing the new
                    // request.
                    WorkManager.getInstance(EWalletApplication.appContext()).enqueueUniqueWork(
                        "UPDATE_PENDING_TX",
                        ExistingWorkPolicy.REPLACE,
                        OneTimeWorkRequest.Builder(EvviRex::class.java).setInputData(data).build()
                    )
                }
            }
        }
    }
}
