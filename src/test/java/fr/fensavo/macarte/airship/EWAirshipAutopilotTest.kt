/*
 * Starts Airship the way the app does, through the manifest's autopilot, then checks the config it
 * took off with and the privacy features and notifications it enabled.
 */
package fr.fensavo.macarte.airship

import android.app.Application
import com.urbanairship.Autopilot
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EWAirshipAutopilotTest {

    /** Airship takes off with the autopilot that the manifest names, as the app starts it. */
    @Test
    fun takeOffUsesTheManifestAutopilotAndEnablesPushAndContacts() {
        // The appKey assertion below expects the value set in this property to become the app key.
        System.setProperty("stringtable.airship.productionKey", "test-key")
        Autopilot.automaticTakeOff(RuntimeEnvironment.getApplication())

        val airship = UAirship.shared()
        val options = airship.airshipConfigOptions
        assertTrue(options.inProduction)
        assertEquals("test-key", options.appKey)
        assertEquals(listOf("https://*"), options.urlAllowList)
        // The or combines the three features, so isEnabled holds only if all of them are on.
        assertTrue(airship.privacyManager.isEnabled(PrivacyManager.FEATURE_PUSH or PrivacyManager.FEATURE_CONTACTS or PrivacyManager.FEATURE_IN_APP_AUTOMATION))
        assertTrue(airship.pushManager.userNotificationsEnabled)
    }
}
