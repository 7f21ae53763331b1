/*
 * Background work that runs EvviRexLambda on Dispatchers.IO, using the transaction and card-state
 * sources passed to its constructor.
 */
package fr.fensavo.macarte.service.pmp

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import app.async.CoroutineLauncher

import app.card.repository.CardChecker
import app.card.repository.PmpDataSource

import app.evvirex.EvviRexLambda

import kotlinx.coroutines.Dispatchers

class EvviRex(
    context: Context,
    params: WorkerParameters,
    @JvmField val pmpTransactionInteractor: PmpDataSource,
    @JvmField val cardStateInteractor: CardChecker,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // The lambda's own return value becomes the work's Result.
        return CoroutineLauncher.withContext(Dispatchers.IO) { EvviRexLambda(this@EvviRex)(this) }
    }
}
