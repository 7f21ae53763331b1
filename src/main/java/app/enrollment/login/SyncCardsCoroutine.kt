/*
 * Runs cardsSyncInteractor.sync(false) and reports its outcome to the job tracker, then starts
 * ShowCardsCoroutine whatever the outcome. A missing interactor counts as SyncStopped, so finish
 * is called without an error. Only a SyncSuccess also reloads all card art before finishing.
 */
package app.enrollment.login

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.ewallet.SdkErrorResult
import app.ewallet.sync.SyncStopped
import app.ewallet.sync.SyncSuccess
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SyncCardsCoroutine(private val model: LoginViewModel) {
    suspend fun run(scope: CoroutineScope) {
        Log.v("SyncCardsCoroutine", "CAPSEW-5425 DB: sync")

        // The Job comes from the scope passed in, which is the job that RecoverCards registers
        // with the tracker.
        when (val result = model.cardsSyncInteractor?.sync(false) ?: SyncStopped) {
            is SdkErrorResult ->
                model.jobTracker.finish(scope.coroutineContext[Job], result.error)
            is SyncStopped ->
                model.jobTracker.finish(scope.coroutineContext[Job])
            is SyncSuccess -> {
                Log.v("SyncCardsCoroutine", "CAPSEW-5425 DB: refreshCardsArt")
                model.cardArtLoader?.loadAllCards()
                model.jobTracker.finish(scope.coroutineContext[Job])
            }
        }

        model.viewModelScope.launch { ShowCardsCoroutine(model).run() }
    }
}
