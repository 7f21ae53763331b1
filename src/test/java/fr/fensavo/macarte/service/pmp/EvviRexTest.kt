/*
 * Checks that EvviRex dispatches on the "ACTION" int of its input data, with both collaborators
 * replaced by objects that only record their calls into a shared list. The test starts Koin with
 * those objects and the worker declaration, then installs as the delegate a WorkManager using the
 * app's AppWorkerFactory and a single-thread executor. It runs three requests, each awaited by
 * finalState before the next is enqueued: action 1, action 2 with card fields, and a request with
 * no input. The list recorded at the end shows what ran and in what order.
 */
package fr.fensavo.macarte.service.pmp

import android.os.Looper
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.DelegatingWorkerFactory
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.card.repository.CardChecker
import app.card.repository.PmpDataSource
import app.cardlist.CardsRepository
import app.di.WorkerFactory2
import androidx.work.ListenableWorker
import fr.fensavo.macarte.data.model.card.HceCardStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import worker.AppWorkerFactory
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EvviRexTest {

    /**
     * Synchronized because the recorders run on the WorkManager executor thread while the test
     * thread reads the list.
     */
    private val calls = Collections.synchronizedList(mutableListOf<String>())

    private val transactions = object : PmpDataSource {
        override suspend fun fetchTransactionHistory() {
            calls.add("fetch")
        }

        override suspend fun updatePmpTransactions() {
            calls.add("update")
        }
    }

    private val cardStates = object : CardChecker {
        // Any read of the card selection repository during these actions makes the run throw.
        override val hceRepository: CardsRepository
            get() = throw UnsupportedOperationException("no card selection here")

        override suspend fun updateCardStatusIfNeeded(idelex: String?, status: HceCardStatus, dcId: String?) {
            // Records the arguments as text, so status CL_READY for idelex-1 with dc-1 becomes
            // "status idelex-1 CL_READY dc-1".
            calls.add("status $idelex $status $dcId")
        }
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        stopKoin()
    }

    /**
     * The PMP worker, declared as the app's worker module declares it and built by the app's factory, runs the
     * action its input names: the home's update of pending transactions, then a card status change.
     */
    @Test
    fun pmpWorkRunsTheActionItsInputNames() {
        val application = RuntimeEnvironment.getApplication()
        startKoin {
            androidContext(application)
            modules(
                module {
                    single<PmpDataSource> { transactions }
                    single<CardChecker> { cardStates }
                    // The worker as the app's worker module declares it.
                    factory(TypeQualifier(EvviRex::class)) { WorkerFactory2.pmpFactory(this, it) as EvviRex } bind ListenableWorker::class
                }
            )
        }
        val configuration = Configuration.Builder()
            .setWorkerFactory(DelegatingWorkerFactory().apply { addFactory(AppWorkerFactory()) })
            .setExecutor(Executors.newSingleThreadExecutor())
            .setDefaultProcessName(application.packageName)
            .build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(application, configuration))
        val workManager = WorkManager.getInstance(application)

        // The request the home enqueues when no update of pending transactions is under way.
        val update = OneTimeWorkRequest.Builder(EvviRex::class.java)
            .setInputData(Data.Builder().putInt("ACTION", 1).build())
            .build()
        // REPLACE under "UPDATE_PENDING_TX" would cancel an earlier unfinished run with the same
        // name; here this is the first one.
        workManager.enqueueUniqueWork("UPDATE_PENDING_TX", ExistingWorkPolicy.REPLACE, update)
        assertEquals(WorkInfo.State.SUCCEEDED, finalState(workManager, update.id))

        val status = OneTimeWorkRequest.Builder(EvviRex::class.java)
            .setInputData(
                Data.Builder().putInt("ACTION", 2).putString("IDELEX", "idelex-1").putString("DC_ID", "dc-1")
                    .putInt("CARD_STATUS", HceCardStatus.CL_READY.value).build()
            )
            .build()
        workManager.enqueue(status)
        assertEquals(WorkInfo.State.SUCCEEDED, finalState(workManager, status.id))

        // Without an action the worker fails.
        val none = OneTimeWorkRequest.Builder(EvviRex::class.java).build()
        workManager.enqueue(none)
        assertEquals(WorkInfo.State.FAILED, finalState(workManager, none.id))

        // Exactly two entries: the request without an ACTION reached neither collaborator, and the
        // order matches the order of enqueues because each request was awaited before the next.
        assertEquals(listOf("update", "status idelex-1 CL_READY dc-1"), calls.toList())
    }

    /**
     * Up to 200 passes at 25 ms, about 5 s. If no finished state appears, it returns whatever
     * state the work has by then, and it throws a null-pointer error if WorkManager has no record
     * of the id.
     */
    private fun finalState(workManager: WorkManager, id: UUID): WorkInfo.State {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = workManager.getWorkInfoById(id).get()?.state
            if (state != null && state.isFinished) return state
            Thread.sleep(25)
        }
        return workManager.getWorkInfoById(id).get()!!.state
    }
}
