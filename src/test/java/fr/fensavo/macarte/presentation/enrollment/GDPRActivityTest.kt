/*
 * Checks with Robolectric that GDPRActivity's fragment container goes from GdprFragment to
 * GdprPolicyFragment when the data-protection link is tapped, and back to GdprFragment on a back
 * press.
 */
package fr.fensavo.macarte.presentation.enrollment

import android.os.Looper
import android.widget.TextView
import fr.fensavo.macarte.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GDPRActivityTest {

    /** The consent step opens the data-protection policy over itself, and back returns to it. */
    @Test
    fun consentStepShowsThePolicyAndComesBack() {
        val activity = Robolectric.buildActivity(GDPRActivity::class.java).setup().get()
        // Runs pending main-looper work so the first fragment transaction has committed before the
        // container is queried; each later idle does the same after a click or a back press.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is GdprFragment)

        activity.findViewById<TextView>(R.id.dataProtectionLink)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is GdprPolicyFragment)

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is GdprFragment)
    }
}
