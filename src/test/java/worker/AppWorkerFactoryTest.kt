/*
 * Checks that WorkManager builds SecurityWorker through a DelegatingWorkerFactory holding
 * AppWorkerFactory, and that the worker then calls the SecurityInteractor registered in Koin. A
 * fake interactor records the name of each call it gets in calls. The test enqueues the one-time
 * request and then the cancel request, waits for each to finish, and compares the recorded order.
 * tearDown drops the WorkManager delegate and stops Koin, so later tests start with neither.
 */
package worker

import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.shared.core.features.security.SecurityInteractor
import fr.fensavo.macarte.service.security.SecurityWorker
import kotlinx.coroutines.CoroutineScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppWorkerFactoryTest {

    /**
     * Synchronized because the workers add to it on the executor's thread while the test thread
     * reads it.
     */
    private val calls = Collections.synchronizedList(mutableListOf<String>())

    private val interactor = object : SecurityInteractor {
        override suspend fun handleOneTimeRequest(context: Context, scope: CoroutineScope) {
            calls.add("one-time")
        }

        override suspend fun handlePeriodicRequest(context: Context, scope: CoroutineScope) {
            calls.add("periodic")
        }

        override suspend fun handleCancelPeriodicRequest(context: Context) {
            calls.add("cancel")
        }

        override suspend fun report(code: Int) {
            calls.add("report")
        }
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        stopKoin()
    }

    /** WorkManager creates the security worker through the app's factory and runs the check that each request names. */
    @Test
    fun securityRequestsRunThroughTheAppFactory() {
        val application = RuntimeEnvironment.getApplication()
        // Registers the fake as the only SecurityInteractor before any work is enqueued.
        startKoin { modules(module { single<SecurityInteractor> { interactor } }) }
        // A fresh WorkManager with the factories of EWalletApplication's configuration; the host names
        // this process the default one.
        val configuration = Configuration.Builder()
            .setWorkerFactory(DelegatingWorkerFactory().apply { addFactory(AppWorkerFactory()) })
            .setExecutor(Executors.newSingleThreadExecutor())
            .setDefaultProcessName(application.packageName)
            .build()
        // After setDelegate, WorkManager.getInstance returns this instance, so the enqueued
        // requests use the configuration above.
        WorkManagerImpl.setDelegate(WorkManagerImpl(application, configuration))
        val workManager = WorkManager.getInstance(application)

        workManager.enqueue(SecurityWorker.ONE_TIME_REQUEST)
        assertEquals(WorkInfo.State.SUCCEEDED, finalState(workManager, SecurityWorker.ONE_TIME_REQUEST.id))
        // Enqueued only once the first request has finished, so the recorded order is fixed.
        workManager.enqueue(SecurityWorker.CANCEL_REQUEST)
        assertEquals(WorkInfo.State.SUCCEEDED, finalState(workManager, SecurityWorker.CANCEL_REQUEST.id))

        // Each request ran only its own handler, once, and nothing ran the periodic or report
        // handlers.
        assertEquals(listOf("one-time", "cancel"), calls.toList())
    }

    private fun finalState(workManager: WorkManager, id: UUID): WorkInfo.State {
        // Up to 200 rounds of about 25 ms, roughly five seconds. Each round idles Robolectric's
        // main looper so that tasks posted to it run, then returns as soon as the state is
        // finished.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // get() blocks on the future, and the info is null until WorkManager knows the id.
            val state = workManager.getWorkInfoById(id).get()?.state
            if (state != null && state.isFinished) return state
            Thread.sleep(25)
        }
        // If the work never finished, this returns its current state, so the caller's assert fails
        // and shows that state.
        return workManager.getWorkInfoById(id).get()!!.state
    }
}
