package fr.fensavo.macarte.presentation.vts

import android.content.Intent
import android.os.Looper
import android.view.View
import app.vallara.query.WelritecCardRepositoryImpl
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.presentation.connection.ConnectionActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import app.network.NetworkConfig
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import org.junit.After
import java.util.UUID
import backend.StandInBackend
import fr.fensavo.macarte.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VtsActivityTest {

    private val deviceIdHash = NetworkConfig.deviceIdHash.also { NetworkConfig.deviceIdHash = "vts-test-" + UUID.randomUUID() }

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("condition not reached", condition())
    }

    /**
     * The migration screen opened as the start opens it asks for the migration; its button runs it:
     * the cards' sync brings the customer's cards into the device's store (the payment engine's part
     * runs only on a device with NFC), then the start goes on to the connection. The later link
     * closes the screen.
     */
    @Test
    fun migrationSyncsTheCardsThenOpensTheConnection() {
        val backend = StandInBackend.ensureStarted()
        // An enrolled device: the wallet knows its customer.
        val event = EWalletSDK.EventCode.ENRNE
        runBlocking {
            val keypad = (EWalletSDK.authentication.getKeypad(event.name) as SDKResponse.Success).value
            val login = EnrollAuthenticationRequest("12345678901", "1357".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306")
                .apply { keypadId = keypad.keypadId }
            assertTrue(EWalletSDK.authentication.authenticate(event.name, login) is SDKResponse.Success)
            assertTrue(EWalletSDK.otp.sendOtp(event) is SDKResponse.Success)
            assertTrue(EWalletSDK.otp.checkOtp(event, backend.lastOtp(NetworkConfig.deviceIdHash)) is SDKResponse.Success)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), VtsActivity::class.java)
        val activity = Robolectric.buildActivity(VtsActivity::class.java, intent).setup().get()
        val binding = activity.binding

        assertEquals(activity.getString(R.string.vts_migration_title), binding.vtsMigrationTitle.text.toString())
        assertEquals(0, binding.switcher.displayedChild)

        binding.buttonAction.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ConnectionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val stored = runBlocking(Dispatchers.IO) { WelritecCardRepositoryImpl(EWalletApplication.database.eligibleWelritecCardDao).getWelritecCardsOrderedByFavorite() }
        assertEquals(listOf("X0001", "X0002"), stored.map { it.idelex.value })

        val later = Robolectric.buildActivity(VtsActivity::class.java, intent).setup().get()
        later.binding.laterLink.performClick()
        assertTrue(later.isFinishing)
    }

    @After
    fun restoreDevice() {
        NetworkConfig.deviceIdHash = deviceIdHash
    }
}
