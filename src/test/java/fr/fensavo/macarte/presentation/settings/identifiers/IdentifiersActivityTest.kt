package fr.fensavo.macarte.presentation.settings.identifiers

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.card.dao.ProfileDao
import app.ids.DecryptedStringWrapper
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.R
import fr.fensavo.macarte.data.model.CustomerOptionsProfile
import fr.fensavo.macarte.data.model.Profile
import fr.fensavo.macarte.presentation.settings.ContactActivity
import kotlinx.coroutines.Dispatchers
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
     * The identifiers screen shows the stored profile's purchase and transfer identifiers and, for a
     * customer with the P2P option, opens the reception status, which shows it enabled and sends the
     * change to the contact screen.
     */
    @Test
    fun showsTheIdentifiersAndTheReceptionStatus() {
        val profile = Profile(
            DecryptedStringWrapper("bam"), DecryptedStringWrapper("client@example.org"), DecryptedStringWrapper("1990-01-01"),
            DecryptedStringWrapper("0600000000"), null, null, DecryptedStringWrapper("customer"), null,
            DecryptedStringWrapper("achats@example.org"), DecryptedStringWrapper("virements@example.org"), DecryptedStringWrapper("0611111111"),
            null, null, CustomerOptionsProfile(true, true, false, true, false, true, "bank"), 1L
        )
        runBlocking(Dispatchers.IO) {
            ProfileDao(EWalletApplication.database).profileInsertionAdapter.insertAndReturnIdsList(arrayOf(profile))
        }

        val app = RuntimeEnvironment.getApplication()
        val identifiers = Robolectric.buildActivity(IdentifiersActivity::class.java, Intent(app, IdentifiersActivity::class.java)).setup().get()
        waitFor { identifiers.binding.welritecIds.visibility == View.VISIBLE }
        assertEquals("achats@example.org", identifiers.binding.textViewIdWelritecPurchase.text.toString())
        assertEquals("virements@example.org\n0611111111", identifiers.binding.textViewIdWelritecTransfer.text.toString())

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
