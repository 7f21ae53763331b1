package fr.fensavo.macarte.presentation.settings.identifiers

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import backend.StandInBackend
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.connection.ConnectionActivity
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import fr.fensavo.macarte.presentation.settings.ContactActivity
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IdentifiersActivityTest {

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("condition not reached", condition())
    }

    /**
     * The connection's login stores the customer's profile: the identifiers screen then shows the
     * e-mail and phone at which transfers reach the customer and, with the P2P option, opens the
     * reception status, which shows it enabled and sends the change to the contact screen.
     */
    @Test
    fun connectionStoresTheProfileThatTheIdentifiersShow() {
        StandInBackend.ensureStarted()
        // The enrolment's login saved the bank code and the customer's id on this device.
        runBlocking {
            val keypad = (EWalletSDK.authentication.getKeypad("ENRNE") as SDKResponse.Success).value
            val login = EnrollAuthenticationRequest("12345678901", "1357".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306")
                .apply { keypadId = keypad.keypadId }
            assertTrue(EWalletSDK.authentication.authenticate("ENRNE", login) is SDKResponse.Success)
        }
        val app = RuntimeEnvironment.getApplication()
        val connection = Robolectric.buildActivity(ConnectionActivity::class.java, Intent(app, ConnectionActivity::class.java)).setup().get()
        val keys = (connection.binding!!.errorView as FormRandomKeypad).arrayButtons
        waitFor { keys.all { it.button.visibility == View.VISIBLE } }
        for (digit in "1357") keys.first { it.text == digit.toString() }.button.performClick()
        waitFor { shadowOf(connection).peekNextStartedActivity() != null }

        val identifiers = Robolectric.buildActivity(IdentifiersActivity::class.java, Intent(app, IdentifiersActivity::class.java)).setup().get()
        waitFor { identifiers.binding.welritecIds.visibility == View.VISIBLE }
        assertEquals("client@example.org\n0600000000", identifiers.binding.textViewIdWelritecTransfer.text.toString())
        assertEquals(View.GONE, identifiers.binding.textViewIdWelritecPurchase.visibility)

        identifiers.binding.buttonP2pReceptionStatus.performClick()
        val opened = shadowOf(identifiers).nextStartedActivity
        assertEquals(P2pReceptionStatusActivity::class.java.name, opened.component!!.className)

        val reception = Robolectric.buildActivity(P2pReceptionStatusActivity::class.java, opened).setup().get()
        waitFor { reception.requireViewById<TextView>(R.id.textViewValue).text.isNotEmpty() }
        assertEquals(reception.getString(R.string.parametres_receptionFonds_active), reception.requireViewById<TextView>(R.id.textViewValue).text.toString())
        reception.requireViewById<Button>(R.id.btnP2pReceptionStatusChange).performClick()
        assertEquals(ContactActivity::class.java.name, shadowOf(reception).nextStartedActivity.component!!.className)
    }
}
