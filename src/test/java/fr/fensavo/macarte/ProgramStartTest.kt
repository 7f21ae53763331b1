package fr.fensavo.macarte

import android.app.Activity
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The program's start as Android runs it: Robolectric creates the application that the manifest
 * names and runs EWalletApplication.onCreate, then an activity goes through its lifecycle under
 * the callbacks that onCreate registered.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramStartTest {

    @Test
    fun applicationStartsWithItsDatabaseKoinWorkManagerAndLifecycleCallbacks() {
        val app = RuntimeEnvironment.getApplication() as EWalletApplication
        assertSame(app, EWalletApplication.instance)

        val database = EWalletApplication.database.openHelper
        assertEquals("ewallet", database.databaseName)
        assertEquals(9, database.writableDatabase.version)

        assertNotNull(GlobalContext.getOrNull())

        assertTrue(app.workManagerConfiguration.workerFactory is DelegatingWorkerFactory)
        assertNotNull(WorkManager.getInstance(app))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertSame(activity, EWalletApplication.currentActivityReference?.get())
        assertTrue(EWalletApplication.activities.any { it.get() === activity })
    }
}
