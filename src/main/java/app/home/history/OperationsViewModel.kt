/*
 * Reacts to two intents. One starts collecting transaction records into OperationHistoryState and,
 * five seconds later, attaches a listener to the work info of the unique work "UPDATE_PENDING_TX".
 * The other enqueues a one-off EvviRex background job when the stored last sync is missing or more
 * than 24 hours old. All coroutines run in viewModelScope, so they are cancelled with the view
 * model.
 */
package app.home.history

import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.card.repository.HcePaymentInteractor
import app.codec.PersistentStorage2
import app.di.getAppContext
import app.ewallet.calls.SdkLogger
import app.executors.RegexFlag
import app.pmp.events.BaseIntentViewModel
import app.pmp.events.Event2
import android.util.Log
import org.threeten.bp.Instant as DateTime
import org.threeten.bp.temporal.ChronoUnit as DateUnit
import app.transactions2.TransactionRecordsQuery
import app.transactions2.TransactionRepository
import fr.fensavo.macarte.service.pmp.EvviRex
import gca.caps.ewallet.sdk.EWalletSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onCompletion
import work.dispatch.DispatchRunnable

class OperationsViewModel(
    hcePaymentInteractor: HcePaymentInteractor?,
    private val operationsInteractor: BalanceSource,
    initialState: OperationHistoryState
) : BaseIntentViewModel(initialState) {

    private suspend fun updatePmpTransactions() {
        // Requires operationsInteractor to be an OperationsInteractorImpl; any other BalanceSource
        // makes this cast throw.
        val pmpHistorySource: TransactionRepository = (operationsInteractor as OperationsInteractorImpl).transactionRecordsRepository
        val pmpHistoryFlow = withContext(Dispatchers.IO) {
            TransactionRecordsQuery(pmpHistorySource)
        }
        // Each emitted list replaces the transactions in state. onCompletion comes before catch,
        // so completion is logged on both normal end and error. launchIn returns at once, so this
        // method does not wait for collection.
        pmpHistoryFlow().mapLatest { transactions -> setState { (it as OperationHistoryState).copy(transactions = transactions) } }
            .onCompletion { SdkLogger.logEvent(EWalletSDK.EventCode.HOME, "CAPSEW-7009 OHVM retrieveTransactions, flow complete", false) }
            .catch { SdkLogger.logEvent(EWalletSDK.EventCode.HOME, "CAPSEW-7009 OHVM retrieveTransactions, flow error: ${it.message}", false) }
            .launchIn(viewModelScope)
    }

    override suspend fun handleIntent(event: Event2) {
        // Any Event2 that is not an OperationsIntent makes this cast throw. Intents other than the
        // two handled below are ignored.
        when (event as OperationsIntent) {
            is EnrollmentRequest -> viewModelScope.launch {
                updatePmpTransactions()
                // Collection keeps running during this five-second pause because launchIn started
                // it separately.
                delay(5000L)
                Log.v(this@OperationsViewModel.javaClass.simpleName, "CAPSEW-4364 - updatePMPTransactions")

                val workManager = WorkManager
                    .getInstance(getAppContext())
                val enqueue = workManager
                    .getWorkInfosForUniqueWork("UPDATE_PENDING_TX")
                // The listener runs once the work-info future completes, on the executor given as
                // the second argument.
                enqueue.addListener(
                    DispatchRunnable(3, enqueue, this@OperationsViewModel),
                    RegexFlag(15)
                )
            }

            is ApplicationInfo2 -> {
                // The value is read as epoch seconds; a missing or non-numeric value gives null
                // and forces a retrieval.
                val lastSync = PersistentStorage2.getString("last_sync_pmp_history")?.toLongOrNull()
                val last24h = DateTime.now().minus(24, DateUnit.HOURS)
                // For example, a sync 30 hours ago is before now minus 24h, so work is enqueued; a
                // sync 10 hours ago skips it.
                if (lastSync == null || DateTime.ofEpochSecond(lastSync, 0).compareTo(last24h) < 0) {
                    Log.v(this@OperationsViewModel.javaClass.simpleName, "[PMP] - retrievePmpHistory")
                    // REPLACE cancels any earlier RETRIEVE_PMP_HISTORY_TX work, so repeated
                    // intents leave one job queued, with input ACTION=0.
                    WorkManager.getInstance(getAppContext())
                        .enqueueUniqueWork(
                            "RETRIEVE_PMP_HISTORY_TX", ExistingWorkPolicy.REPLACE,
                            OneTimeWorkRequest.Builder(EvviRex::class.java)
                                .setInputData(Data.Builder().putInt("ACTION", 0).build())
                                .build()
                        )
                }
            }

            else -> {}
        }
    }
}
