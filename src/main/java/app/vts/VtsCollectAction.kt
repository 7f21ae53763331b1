/*
 * Collects WalletManager.eventFlow into a TaskDispatcher given the scope and view model,
 * suspending until the flow ends or is cancelled.
 */
package app.vts

import app.layout.TaskDispatcher
import app.payment2.WalletManager
import kotlinx.coroutines.CoroutineScope

class VtsCollectAction(val viewModel: ProfileSettingsViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        WalletManager.eventFlow.collect(TaskDispatcher(10, scope, viewModel))
    }
}
