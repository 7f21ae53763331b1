/*
 * Checks how SdkAvailabilityWorker reacts to the SDK's availability when it is scheduled through
 * its own schedule call and built by the app's worker factory through Koin. Each test sets
 * WalletManager's shared availability or status first. runScheduledWork then starts Koin with a
 * throwing payments interactor and the worker declaration, swaps in a WorkManager with a
 * single-thread executor as the delegate, schedules the REINIT_MPIN work and polls its unique-work
 * info. tearDown resets WalletManager to available with no status, drops the delegate and stops
 * Koin, because all of these are process-wide and would leak into the next test.
 */
package fr.fensavo.macarte.service.hce

import android.os.Looper
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.card.repository.HcePaymentInteractor
import app.di.WorkerFactory2
import androidx.work.ListenableWorker
import app.payment2.ActionHandler
import app.payment2.SdkWorkType
import app.payment2.WalletManager
import app.result.ApiResult
import wallet.SdkStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkAvailabilityWorkerTest {

    /**
     * Every member throws, so any payment call made during these runs fails loudly instead of
     * passing unnoticed.
     */
    private val payments = object : HcePaymentInteractor {
        override fun determineCvm(onResult: (ApiResult<*>) -> Unit) = throw UnsupportedOperationException()
        override suspend fun startContactlessPayment(pin: ByteArray) = throw UnsupportedOperationException()
        override suspend fun authenticateWithPin(pin: ByteArray) = throw UnsupportedOperationException()
        override fun cancelPayment() = throw UnsupportedOperationException()
    }

    @After
    fun tearDown() {
        WalletManager.setAvailability(ActionHandler.AVAILABLE)
        WalletManager.updateStatus(null)
        WorkManagerImpl.setDelegate(null)
        stopKoin()
    }

    /**
     * Scheduled as the payment-code reset schedules it, the worker that the app's factory builds as the
     * worker module declares it waits, by asking for a retry, while the SDK is unavailable.
     */
    @Test
    fun scheduledWorkWaitsWhileTheSdkIsUnavailable() {
        WalletManager.setAvailability(ActionHandler.UNAVAILABLE)
        // Waits until one attempt has run and the work is back in ENQUEUED, which is the state
        // WorkManager gives to work that asked for a retry.
        val info = runScheduledWork { it?.runAttemptCount == 1 && it.state == WorkInfo.State.ENQUEUED }
        assertEquals(WorkInfo.State.ENQUEUED, info!!.state)
        assertEquals(1, info.runAttemptCount)
    }

    /** With the SDK available, the worker resumes the payment-code reset: the reset code no longer waits. */
    @Test
    fun scheduledWorkResumesOnceTheSdkIsAvailable() {
        WalletManager.updateStatus(SdkStatus.WAITING_FOR_REINIT_MPIN)
        val info = runScheduledWork { it?.state == WorkInfo.State.SUCCEEDED }
        assertEquals(WorkInfo.State.SUCCEEDED, info!!.state)
        // The status set before the run is gone afterwards.
        assertNull(WalletManager.sdkStatus)
    }

    /** Schedules the payment-code reset's work under the app's worker factory and runs it until [done] or 5 s pass. */
    private fun runScheduledWork(done: (WorkInfo?) -> Boolean): WorkInfo? {
        val application = RuntimeEnvironment.getApplication()
        startKoin {
            androidContext(application)
            modules(
                module {
                    single<HcePaymentInteractor> { payments }
                    // The worker as the app's worker module declares it.
                    factory(TypeQualifier(SdkAvailabilityWorker::class)) { WorkerFactory2.sdkFactory(this, it) as SdkAvailabilityWorker } bind ListenableWorker::class
                }
            )
        }
        // AppWorkerFactory is the only delegate, so the worker comes from the Koin declaration
        // started just above. The single-thread executor runs the work off the main thread, which
        // is why the poll below sleeps between checks.
        val configuration = Configuration.Builder()
            .setWorkerFactory(DelegatingWorkerFactory().apply { addFactory(AppWorkerFactory()) })
            .setExecutor(Executors.newSingleThreadExecutor())
            .setDefaultProcessName(application.packageName)
            .build()
        // After this, WorkManager.getInstance returns this instance until tearDown clears the
        // delegate.
        WorkManagerImpl.setDelegate(WorkManagerImpl(application, configuration))

        SdkAvailabilityWorker.schedule(SdkWorkType.REINIT_MPIN, 0)

        // The name is the worker's class name with the work type appended, e.g.
        // "fr.fensavo.macarte.service.hce.SdkAvailabilityWorkerREINIT_MPIN"; the poll finds the
        // work only if schedule uses this same name.
        val uniqueName = SdkAvailabilityWorker::class.java.name + SdkWorkType.REINIT_MPIN.name
        val workManager = WorkManager.getInstance(application)
        var info: WorkInfo? = null
        // Up to 200 passes with 25 ms sleeps, about 5 s. singleOrNull yields null until the work
        // is recorded, and done receives that null. The last info is returned even when done never
        // held, so the caller's assertions report the state actually reached.
        for (attempt in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            info = workManager.getWorkInfosForUniqueWork(uniqueName).get().singleOrNull()
            if (done(info)) break
            Thread.sleep(25)
        }
        return info
    }
}
