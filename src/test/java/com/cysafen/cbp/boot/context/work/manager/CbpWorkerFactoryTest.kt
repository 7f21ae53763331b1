package com.cysafen.cbp.boot.context.work.manager

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.payment3.AppContextHolder
import app.payment3.EventBus
import com.cysafen.cbp.usecase.secure.channel.update.work.manager.RegistrationIdWorker
import fr.fensavo.macarte.EWalletApplication
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CbpWorkerFactoryTest {

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        stopKoin()
    }

    /**
     * The WorkManager that the application configures creates the engine's registration-id worker
     * through its factories, and the worker starts the engine in this process. (Its task then stops at
     * the analytics request's hidden names in SecurePreferences, before it posts on the engine's bus.)
     */
    @Test
    fun registrationIdWorkerStartsTheEngineUnderTheApplicationsWorkManager() {
        val application = RuntimeEnvironment.getApplication()
        // The app's own factory finds no worker of that name in the (empty) Koin graph.
        startKoin { }
        // EWalletApplication's worker factories, in a WorkManager of this process.
        val factory = EWalletApplication().workManagerConfiguration.workerFactory
        val configuration = Configuration.Builder()
            .setWorkerFactory(factory)
            .setExecutor(Executors.newSingleThreadExecutor())
            .setDefaultProcessName(application.packageName)
            .build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(application, configuration))
        val workManager = WorkManager.getInstance(application)

        val request = OneTimeWorkRequest.Builder(RegistrationIdWorker::class.java).build()
        workManager.enqueue(request)

        assertTrue(finalState(workManager, request.id).isFinished)
        // The engine has its context (set once a process), so its bus can be made.
        assertNotNull(AppContextHolder.getAppContext())
        assertNotNull(EventBus.getOrCreateInstance())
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
