package fr.fensavo.macarte

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkManager
import app.codec.PersistentStorage2
import backend.StandInBackend
import fr.fensavo.macarte.checkapp.appversion.views.UpdateAppActivity
import fr.fensavo.macarte.presentation.SplashActivity
import fr.fensavo.macarte.presentation.onBoarding.OnBoardingActivity
import gca.caps.ewallet.sdk.EWalletSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start as Android runs it: Robolectric creates the application that the manifest
 * names and runs EWalletApplication.onCreate, then the launcher activity opens from the launcher
 * Intent, checks the app version and the device with the stand-in backend, and opens the next
 * screen. Writes a PNG of the launcher's first screen to the path in the system property
 * "start.png" (target/start.png by default).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            StandInBackend.ensureStarted()
        }
    }

    private fun launch(): SplashActivity = Robolectric.buildActivity(
        SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    ).setup().get()

    /** Lets the backend answer and the main thread run what it posts, until [splash] opens a screen or 10 s pass. */
    private fun nextScreen(splash: Activity): Intent? {
        val shadow = shadowOf(splash)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            shadow.nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun applicationStartsThenLauncherShowsItsFirstScreenAndOpensTheOnboarding() {
        val app = RuntimeEnvironment.getApplication() as EWalletApplication
        assertSame(app, EWalletApplication.instance)
        val database = EWalletApplication.database.openHelper
        assertEquals("ewallet", database.databaseName)
        assertEquals(9, database.writableDatabase.version)
        assertNotNull(GlobalContext.getOrNull())
        assertTrue(app.workManagerConfiguration.workerFactory is DelegatingWorkerFactory)
        assertNotNull(WorkManager.getInstance(app))

        val splash = launch()
        assertSame(splash, EWalletApplication.currentActivityReference?.get())
        assertTrue(EWalletApplication.activities.any { it.get() === splash })
        val screen = splash.window.decorView
        assertTrue(screen.width > 0 && screen.height > 0)

        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The window background: the brand colour around the logo in the middle.
        assertEquals(0xFF00676F.toInt(), bitmap.getPixel(5, 5))
        assertEquals(0xFFFFFFFF.toInt(), bitmap.getPixel(screen.width / 2, screen.height / 2))
        val png = File(System.getProperty("start.png", "target/start.png"))
        png.absoluteFile.parentFile?.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(png.length() > 0)

        // An up-to-date app on a device that never enrolled goes on to the onboarding.
        assertEquals(OnBoardingActivity::class.java.name, nextScreen(splash)?.component?.className)
        assertFalse(PersistentStorage2.getBoolean("is_obsolete"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theVersionCheckDecidesWhereTheStartGoes() {
        val sdk = EWalletSDK.getSdk()

        // An obsolete version is recorded with the wallet's message, and the start goes on.
        sdk.saveAppVersion(EWalletSDK.EventCode.LAUNCH, "7.9.0")
        val obsolete = launch()
        assertEquals(OnBoardingActivity::class.java.name, nextScreen(obsolete)?.component?.className)
        assertTrue(PersistentStorage2.getBoolean("is_obsolete"))
        assertNotNull(PersistentStorage2.getString("obsolete_message"))

        // A version with an update available opens the update screen and stays.
        sdk.saveAppVersion(EWalletSDK.EventCode.LAUNCH, "8.1.0")
        val update = launch()
        assertEquals(UpdateAppActivity::class.java.name, nextScreen(update)?.component?.className)
        assertFalse(update.isFinishing)
    }
}
