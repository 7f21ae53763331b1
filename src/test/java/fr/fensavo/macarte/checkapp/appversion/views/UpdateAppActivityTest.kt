/*
 * Opens UpdateAppActivity with an explicit Intent, then checks its title text and the store Intent
 * that its button starts.
 */
package fr.fensavo.macarte.checkapp.appversion.views

import android.content.Intent
import android.widget.Button
import fr.fensavo.macarte.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateAppActivityTest {

    /** Opened as the version check opens it; its button leads to the app's page in the store. */
    @Test
    fun updateScreenSendsTheUserToTheStore() {
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(UpdateAppActivity::class.java, Intent(context, UpdateAppActivity::class.java)).setup().get()

        assertEquals(context.getString(R.string.enrolement_updateVersion_header), activity.presenter.textViewTitle.text.toString())
        (activity.presenter.animationSwitcher as Button).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Only the action and the host are checked, not the path or the package id.
        assertEquals("play.google.com", store.data?.host)
    }
}
