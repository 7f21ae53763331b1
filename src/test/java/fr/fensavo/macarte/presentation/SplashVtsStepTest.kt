package fr.fensavo.macarte.presentation

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import app.codec.PersistentStorage2
import app.network.NetworkConfig
import backend.StandInBackend
import fr.fensavo.macarte.presentation.connection.ConnectionActivity
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import fr.fensavo.macarte.presentation.vts.VtsActivity
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.ApiKind
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SplashVtsStepTest {

    private val deviceIdHash = NetworkConfig.deviceIdHash

    @After
    fun restoreDevice() {
        NetworkConfig.deviceIdHash = deviceIdHash
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        assertTrue("condition not reached", done())
    }

    /**
     * The start of an enrolled device whose access token has expired: the VTS step asks the
     * backend for the customer's eligible cards, which has the customer connect first (the
     * connection opened for a result); once connected, the Visa card opens the migration screen.
     */
    @Test
    fun enrolledDeviceConnectsThenOpensTheVtsMigration() {
        val backend = StandInBackend.ensureStarted()
        NetworkConfig.deviceIdHash = "vts-step-test-" + UUID.randomUUID()
        val event = EWalletSDK.EventCode.ENRNE
        runBlocking {
            val keypad = (EWalletSDK.authentication.getKeypad(event.name) as SDKResponse.Success).value
            val login = EnrollAuthenticationRequest("12345678901", "1357".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306")
                .apply { keypadId = keypad.keypadId }
            assertTrue(EWalletSDK.authentication.authenticate(event.name, login) is SDKResponse.Success)
            assertTrue(EWalletSDK.otp.sendOtp(event) is SDKResponse.Success)
            assertTrue(EWalletSDK.otp.checkOtp(event, backend.lastOtp(NetworkConfig.deviceIdHash)) is SDKResponse.Success)
            assertTrue(EWalletSDK.wallet.endOfEnlistment(event, "client@example.org") is SDKResponse.Success)
        }
        PersistentStorage2.save(true, "isEnrolled")
        // The access token has expired since.
        NetworkConfig.appHelper.f(ApiKind.EWALLET, 0L, "")

        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivityForResult() != null }
        val request = shadowOf(splash).nextStartedActivityForResult
        assertEquals(ConnectionActivity::class.java.name, request.intent.component!!.className)
        shadowOf(splash).nextStartedActivity

        val controller = Robolectric.buildActivity(ConnectionActivity::class.java, request.intent).create()
        shadowOf(controller.get()).setCallingActivity(ComponentName(splash, SplashActivity::class.java))
        val connection = controller.start().resume().visible().get()
        val keys = (connection.binding!!.errorView as FormRandomKeypad).arrayButtons
        waitFor { keys.all { it.button.visibility == View.VISIBLE } }
        for (digit in "1357") keys.first { it.text == digit.toString() }.button.performClick()
        waitFor { connection.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(connection).resultCode)

        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, null)
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(VtsActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
