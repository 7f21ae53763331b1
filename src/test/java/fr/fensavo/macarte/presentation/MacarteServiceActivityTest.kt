/*
 * Runs the service presentation screen under Robolectric and checks that the presenter's
 * phoneNumberText view shows the service title and that a click on its guideline view finishes the
 * activity.
 */
package fr.fensavo.macarte.presentation

import android.widget.TextView
import fr.fensavo.macarte.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MacarteServiceActivityTest {

    /** The service presentation binds its texts and its button closes it. */
    @Test
    fun servicePresentationClosesFromItsButton() {
        val activity = Robolectric.buildActivity(MacarteServiceActivity::class.java).setup().get()

        assertEquals(activity.getString(R.string.screens2_service_title), (activity.presenter.phoneNumberText as TextView).text.toString())
        // The finish is checked right after the click, with no looper idling in between.
        activity.presenter.guideline.performClick()
        assertTrue(activity.isFinishing)
    }
}
