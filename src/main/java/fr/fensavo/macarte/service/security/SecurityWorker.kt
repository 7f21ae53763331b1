package fr.fensavo.macarte.service.security

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters

import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.shared.core.features.security.SecurityInteractor

import java.util.concurrent.TimeUnit

/** Worker in charge of handling Security check. */
internal class SecurityWorker(
    private val securityInteractor: SecurityInteractor,
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

  override suspend fun doWork(): Result =
      withContext(Dispatchers.IO) {
        try {
          // A missing key yields -1, and any index outside the enum throws on the next line. The
          // catch below turns that into a failure result.
          val actionTypeId = inputData.getInt(ACTION_TYPE_PARAM_KEY, -1)
          // Requests carry the enum ordinal, so reordering or inserting ActionType entries changes
          // the meaning of work already enqueued.
          val actionType = ActionType.values()[actionTypeId]
          Log.d("SecurityWorker", "SecurityWorker handle: $actionType")
          when (actionType) {
            ActionType.ONE_TIME_WORK_REQUEST_TYPE ->
                securityInteractor.handleOneTimeRequest(context, this)
            ActionType.PERIODIC_WORK_REQUEST_TYPE ->
                securityInteractor.handlePeriodicRequest(context, this)
            ActionType.CANCEL_PERIODIC_WORK_REQUEST_TYPE ->
                securityInteractor.handleCancelPeriodicRequest(context)
          }
          Result.success()
        } catch (exception: Throwable) {
          exception.message?.let { Log.d("SecurityWorker", it) }
          Result.failure()
        }
      }

  companion object {

    /** Defines the type of action that needs to be performed by the Worker */
    enum class ActionType {
      /** One time work request. */
      ONE_TIME_WORK_REQUEST_TYPE,

      /** Work request executed periodically. */
      PERIODIC_WORK_REQUEST_TYPE,

      /** Work request called to cancel existing periodic jobs */
      CANCEL_PERIODIC_WORK_REQUEST_TYPE
    }

    /** Key linked to Action Type linked to a Work Request */
    private const val ACTION_TYPE_PARAM_KEY = "ACTION"

    /** One Time Work Request to perform security safety checks. */
    val ONE_TIME_REQUEST: OneTimeWorkRequest =
        ActionType.ONE_TIME_WORK_REQUEST_TYPE.run {
          OneTimeWorkRequest.Builder(SecurityWorker::class.java)
              .setConstraints(Constraints.NONE)
              .setInputData(buildWorkRequestInputData())
              .addTag(ordinal.toString())
              .build()
        }

    /** Periodic Work Request to perform security safety checks every hour. */
    val PERIODIC_REQUEST: PeriodicWorkRequest =
        ActionType.PERIODIC_WORK_REQUEST_TYPE.run {
          // The 60-minute interval is above the 15-minute minimum that WorkManager enforces for
          // periodic work.
          PeriodicWorkRequest.Builder(SecurityWorker::class.java, 60, TimeUnit.MINUTES)
              .setConstraints(Constraints.NONE)
              .setInputData(buildWorkRequestInputData())
              .addTag(ordinal.toString())
              .build()
        }

    /** Work Request called to cancel the periodic requests above */
    val CANCEL_REQUEST: OneTimeWorkRequest =
        ActionType.CANCEL_PERIODIC_WORK_REQUEST_TYPE.run {
          OneTimeWorkRequest.Builder(SecurityWorker::class.java)
              .setConstraints(Constraints.NONE)
              .setInputData(buildWorkRequestInputData())
              .addTag(ordinal.toString())
              .build()
        }

    /**
     * @return a new Data instance with the Action Type number linked to the request from the
     *   ordinal of the [ActionType] enum.
     */
    private fun ActionType.buildWorkRequestInputData(): Data =
        Data.Builder().putInt(ACTION_TYPE_PARAM_KEY, ordinal).build()
  }
}
