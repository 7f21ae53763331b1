package fr.fensavo.macarte.service.security

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import fr.fensavo.macarte.EWalletApplication
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SecurityWorkerTest {

    private val server = ServerSocket(27042, 50, InetAddress.getLoopbackAddress())

    @After
    fun tearDown() {
        server.close()
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * Enqueued by EWalletApplication's start and created by its WorkManager configuration of EWalletApplication, the security worker runs the
     * one-time check, whose WebSocket probe finds the instrumentation server listening on loopback's
     * default port (a server answering the upgrade, here) and reports it.
     */
    @Test
    fun theOneTimeCheckReportsAServerOnTheInstrumentationPort() {
        thread(isDaemon = true) {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true) {
                    socket.use {
                        val lines = it.getInputStream().bufferedReader()
                        while (!lines.readLine().isNullOrEmpty()) Unit
                        it.getOutputStream().write(
                            "HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n\r\n".toByteArray()
                        )
                    }
                }
            }
        }
        val application = RuntimeEnvironment.getApplication() as EWalletApplication
        // The application's start enqueued both checks.
        val started = WorkManager.getInstance(application)
        assertEquals(WorkInfo.State.ENQUEUED, started.getWorkInfoById(SecurityWorker.ONE_TIME_REQUEST.id).get()?.state)
        assertEquals(WorkInfo.State.ENQUEUED, started.getWorkInfoById(SecurityWorker.PERIODIC_REQUEST.id).get()?.state)
        val configuration = Configuration.Builder()
            .setWorkerFactory(application.workManagerConfiguration.workerFactory)
            .setExecutor(Executors.newSingleThreadExecutor())
            .setDefaultProcessName(application.packageName)
            .build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(application, configuration))
        val workManager = WorkManager.getInstance(application)

        workManager.enqueue(SecurityWorker.ONE_TIME_REQUEST)
        var state: WorkInfo.State? = null
        for (attempt in 0 until 800) {
            shadowOf(Looper.getMainLooper()).idle()
            state = workManager.getWorkInfoById(SecurityWorker.ONE_TIME_REQUEST.id).get()?.state
            if (state?.isFinished == true) break
            Thread.sleep(25)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state)
        val findings = ShadowLog.getLogsForTag("SecurityInteractor").map { it.msg }
        assertTrue(findings.toString(), "Security check finding 0x11010001" in findings)
    }
}
