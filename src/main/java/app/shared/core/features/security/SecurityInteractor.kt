package app.shared.core.features.security

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * The security checks that SecurityWorker runs, one entry per kind of work request, in the
 * worker's coroutine scope; SecurityUtils' checks hand each finding to [report] with its code.
 */
interface SecurityInteractor {
    suspend fun handleOneTimeRequest(context: Context, scope: CoroutineScope)

    suspend fun handlePeriodicRequest(context: Context, scope: CoroutineScope)

    suspend fun handleCancelPeriodicRequest(context: Context)

    suspend fun report(code: Int)
}
