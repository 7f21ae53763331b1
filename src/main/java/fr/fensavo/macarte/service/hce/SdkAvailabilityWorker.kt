package fr.fensavo.macarte.service.hce

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import app.card.repository.HcePaymentInteractor

import app.payment2.WorkScheduler

import protect.runtime.ClassInitializer

import app.dispatch2.DispatchProvider

class SdkAvailabilityWorker(
    context: Context,
    params: WorkerParameters,
    @JvmField val hcePaymentInteractor: HcePaymentInteractor,
    @JvmField val dispatchers: DispatchProvider,
) : CoroutineWorker(context, params) {

    external override suspend fun doWork(): Result

    /**
     * The companion is a WorkScheduler, so scheduling is reached through the class name. The class
     * is registered with ClassInitializer on load.
     */
    companion object : WorkScheduler() {
        init {
            ClassInitializer.onInitialize(SdkAvailabilityWorker::class.java)
        }
    }
}
