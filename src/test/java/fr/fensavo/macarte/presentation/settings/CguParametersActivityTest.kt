/*
 * Opens CguParametersActivity against StandInBackend and checks that its CguFragment shows the
 * backend's terms with the answer area hidden, and that Close finishes the activity.
 */
package fr.fensavo.macarte.presentation.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import backend.StandInBackend
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.enrollment.cgu.CguFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CguParametersActivityTest {

    /** The settings show the CGU already accepted, read from the backend, with no answer to give; Close leaves. */
    @Test
    fun acceptedCguAreShownAgain() {
        // Started before the activity, so the fragment's request for the terms has a server to
        // answer it.
        StandInBackend.ensureStarted()
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CguParametersActivity::class.java, Intent(context, CguParametersActivity::class.java)).setup().get()
        val cgu = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as CguFragment
        // Each round advances the main looper's clock by 50 ms and sleeps 50 ms, so the backend's
        // answer can reach the fragment and be posted to it.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (cgu.pageTitle != null) return@repeat
            Thread.sleep(50)
        }

        // The title and the web view's HTML both come from the backend's terms, so both must match
        // the same version.
        assertEquals("2", cgu.pageTitle)
        assertTrue(shadowOf(cgu.binding!!.webview as WebView).lastLoadDataWithBaseURL.data.contains("CGU v2"))
        assertEquals(View.GONE, cgu.binding!!.layout1.visibility)
        activity.findViewById<View>(R.id.buttonClose)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
