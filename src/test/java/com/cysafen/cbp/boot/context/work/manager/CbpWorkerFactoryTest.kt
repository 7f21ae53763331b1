package com.cysafen.cbp.boot.context.work.manager

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.RegistrationIdEvent
import app.payment3.EventBus
import app.payment3.HandlerAnnotation
import com.cysafen.cbp.usecase.secure.channel.update.work.manager.RegistrationIdWorker
import fr.fensavo.macarte.EWalletApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CbpWorkerFactoryTest {

    /** Collects the registration-id events that reach the engine's event bus. */
    class Listener {
        val events: MutableList<RegistrationIdEvent> = Collections.synchronizedList(mutableListOf())

        @HandlerAnnotation(getIndexes = [Int.MIN_VALUE], isSticky = true)
        fun onRegistrationId(event: RegistrationIdEvent) {
            events.add(event)
        }
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * The WorkManager that the application configures creates the engine's registration-id worker
     * through its factories, and the worker asks the engine, on its event bus, to refresh the push id.
     */
    @Test
    fun registrationIdWorkerRunsUnderTheApplicationsWorkManager() {
        val application = RuntimeEnvironment.getApplication()
        // EWalletApplication's worker factories, in a WorkManager of this process.
        val factory = EWalletApplication().workManagerConfiguration.workerFactory
        val configuration = Configuration.Builder()
            .setWorkerFactory(factory)
            .setExecutor(Executors.newSingleThreadExecutor())
            .setDefaultProcessName(application.packageName)
            .build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(application, configuration))
        val listener = Listener()
        EventBus.getOrCreateInstance().register(listener)
        val workManager = WorkManager.getInstance(application)

        val request = OneTimeWorkRequest.Builder(RegistrationIdWorker::class.java).build()
        workManager.enqueue(request)

        assertEquals(WorkInfo.State.SUCCEEDED, finalState(workManager, request.id))
        assertEquals(1, listener.events.size)
        assertTrue(listener.events[0].isActive)
    }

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
