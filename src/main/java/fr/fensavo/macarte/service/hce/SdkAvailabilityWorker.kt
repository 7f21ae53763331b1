/*
 * Background work that resumes a pending SDK operation once the wallet reports the SDK as
 * available. The operation type is passed by name in the work input under
 * WorkScheduler.KEY_WORK_TYPE.
 */
package fr.fensavo.macarte.service.hce

import android.content.Context

import kotlinx.coroutines.withContext

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import app.card.repository.HcePaymentInteractor

import app.payment2.ActionHandler
import app.payment2.SdkWorkType
import app.payment2.WalletManager
import app.payment2.WorkScheduler

import protect.runtime.ClassInitializer

import app.dispatch2.DispatchProvider

class SdkAvailabilityWorker(
    context: Context,
    params: WorkerParameters,
    @JvmField val hcePaymentInteractor: HcePaymentInteractor,
    @JvmField val dispatchers: DispatchProvider,
) : CoroutineWorker(context, params) {

    /**
     * Resumes the SDK operation named in the input once the SDK is available; until then the work is
     * retried. Work without an operation fails.
     */
    override suspend fun doWork(): Result = withContext(dispatchers.io()) {
        // A missing key gives null and fails the work. A name that matches no SdkWorkType makes
        // valueOf throw instead.
        val type = inputData.getString(WorkScheduler.KEY_WORK_TYPE)?.let { SdkWorkType.valueOf(it) }
        when {
            type == null -> Result.failure()
            // availabilityState is read once per run. Any other value returns retry, and
            // WorkManager runs the work again later.
            WalletManager.availabilityState.value == ActionHandler.AVAILABLE -> {
                WalletManager.resumeFarm(type)
                Result.success()
            }
            else -> Result.retry()
        }
    }

    companion object : WorkScheduler() {
        init {
            ClassInitializer.onInitialize(SdkAvailabilityWorker::class.java)
        }
    }
}
