package fr.fensavo.macarte.utils.security

import android.content.Context
import android.util.Log
import androidx.work.WorkManager
import app.ewallet.calls.SdkLogger
import fr.fensavo.macarte.service.security.SecurityWorker
import app.shared.core.features.security.SecurityInteractor
import gca.caps.ewallet.sdk.EWalletSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The app's [SecurityInteractor], which AppWorkerFactory gives to SecurityWorker: the one-time and
 * the periodic requests run SecurityUtils' checks of the device side by side in the worker's scope,
 * each finding coming back to [report]; the cancel request stops the periodic check.
 */
class DeviceSecurityInteractor : SecurityInteractor {

    override suspend fun handleOneTimeRequest(context: Context, scope: CoroutineScope) =
        runChecks(context, scope)

    override suspend fun handlePeriodicRequest(context: Context, scope: CoroutineScope) =
        runChecks(context, scope)

    override suspend fun handleCancelPeriodicRequest(context: Context) {
        // SecurityWorker tags each request with its action's ordinal.
        WorkManager.getInstance(context)
            .cancelAllWorkByTag(SecurityWorker.Companion.ActionType.PERIODIC_WORK_REQUEST_TYPE.ordinal.toString())
    }

    /** Writes the finding to the log and to the SDK's log, which goes to the bank with the app's events. */
    override suspend fun report(code: Int) {
        val message = "Security check finding 0x%08x".format(code)
        Log.w(TAG, message)
        SdkLogger.logEvent(EWalletSDK.EventCode.APPINFO, message, false)
    }

    private fun runChecks(context: Context, scope: CoroutineScope) {
        val checks = SecurityUtils(this)
        scope.launch { checks.checkSuspiciousEnvironment() }
        scope.launch { checks.checkFridaMaps(context) }
        scope.launch { checks.checkMagiskMounts() }
        scope.launch { checks.checkFridaDbusPort(FIRST_PORT, LAST_PORT) }
        scope.launch { checks.checkFrida15WebSocketPort(FIRST_PORT, LAST_PORT) }
    }

    companion object {
        private const val TAG = "SecurityInteractor"

        /** The ports probed for Frida's server, around its default port 27042. */
        private const val FIRST_PORT = 27000
        private const val LAST_PORT = 27050
    }
}
