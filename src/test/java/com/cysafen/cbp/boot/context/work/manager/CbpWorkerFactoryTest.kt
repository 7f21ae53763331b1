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
import com.cysafen.cbp.usecase.lifecycle.credential.work.manager.CredentialLifetimeWorker
import com.cysafen.cbp.usecase.lifecycle.credential.work.manager.ReplenishmentWorker
import com.cysafen.cbp.usecase.lifecycle.state.change.card.work.manager.TokenLifetimeWorker
import com.cysafen.cbp.usecase.secure.channel.update.work.manager.RegistrationIdWorker
import fr.fensavo.macarte.EWalletApplication
import org.junit.After
import org.junit.Assert.assertEquals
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
     * The WorkManager that the application configures creates the engine's four workers through its
     * factories and runs them, and they start the engine in this process. (Their tasks then stop at
     * the analytics request's hidden names in SecurePreferences, before they post on the engine's bus.)
     */
    @Test
    fun engineWorkersStartTheEngineUnderTheApplicationsWorkManager() {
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

        val requests = listOf(RegistrationIdWorker::class.java, ReplenishmentWorker::class.java,
            CredentialLifetimeWorker::class.java, TokenLifetimeWorker::class.java)
            .map { OneTimeWorkRequest.Builder(it).build() }
        requests.forEach { workManager.enqueue(it) }

        for (request in requests) {
            val info = finalInfo(workManager, request.id)
            assertTrue(info.state.isFinished)
            // Made by the factories and started: a worker that can't be made is never run.
            assertEquals(1, info.runAttemptCount)
        }
        // The engine has its context (set once a process), so its bus can be made.
        assertNotNull(AppContextHolder.getAppContext())
        assertNotNull(EventBus.getOrCreateInstance())
    }

    private fun finalInfo(workManager: WorkManager, id: UUID): WorkInfo {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(id).get()
            if (info != null && info.state.isFinished) return info
            Thread.sleep(25)
        }
        return workManager.getWorkInfoById(id).get()!!
    }
}
