package fr.fensavo.macarte

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.work.WorkManager
import fr.fensavo.macarte.presentation.SplashActivity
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
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start as Android runs it: EWalletApplication.onCreate (Robolectric creates the
 * application that the manifest names), then the launcher activity through its lifecycle. Writes
 * a PNG of the screen it reaches to the path in the system property "start.png"
 * (target/start.png by default).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStartTest {

    @Test
    fun applicationStartsThenLauncherShowsItsFirstScreen() {
        val app = RuntimeEnvironment.getApplication() as EWalletApplication
        assertSame(app, EWalletApplication.instance)
        assertEquals(9, EWalletApplication.database.openHelper.writableDatabase.version)
        assertNotNull(GlobalContext.getOrNull())
        assertNotNull(WorkManager.getInstance(app))

        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertSame(activity, EWalletApplication.currentActivityReference?.get())
        val screen = activity.window.decorView
        assertTrue(screen.width > 0 && screen.height > 0)

        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png", "target/start.png"))
        png.absoluteFile.parentFile?.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(png.length() > 0)
    }
}
