package app.enrollment.login

import U7.q0_2
import androidx.lifecycle.viewModelScope
import app.ewallet.SdkErrorResult
import app.ewallet.sync.SyncStopped
import app.ewallet.sync.SyncSuccess
import app.jobs.finish
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SyncCardsCoroutine(private val model: LoginViewModel) {
    suspend fun run(scope: CoroutineScope) {
        com.bumptech.glide.c_2.v(scope, "CAPSEW-5425 DB: sync")

        // Errors finish the job with their error; stopped and successful syncs finish it without
        // one.
        when (val result = model.cardsSyncInteractor.sync(false)) {
            is SdkErrorResult ->
                model.jobTracker.finish(scope.coroutineContext[q0_2.i], result.error)
            is SyncStopped ->
                model.jobTracker.finish(scope.coroutineContext[q0_2.i])
            is SyncSuccess -> {
                com.bumptech.glide.c_2.v(scope, "CAPSEW-5425 DB: refreshCardsArt")
                model.cardArtLoader.fetchCardArt()
                model.jobTracker.finish(scope.coroutineContext[q0_2.i])
            }
        }

        // Cards are shown after every outcome, including errors and stopped syncs, in a separate
        // coroutine.
        model.viewModelScope.launch { ShowCardsCoroutine(model).run() }
    }
}
