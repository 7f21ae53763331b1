package fr.fensavo.macarte.presentation.connection

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import app.codec.PersistentStorage2
import backend.StandInBackend
import app.network.NetworkConfig
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.SplashActivity
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ConnectionActivityTest {

    private val deviceIdHash = NetworkConfig.deviceIdHash

    /**
     * A device that went through the enrolment: its login saved the bank code and the customer's
     * id, the OTP was checked and the wallet now lives on this device.
     */
    @Before
    fun enrolledDevice() {
        val backend = StandInBackend.ensureStarted()
        // A device of its own, so that the backend's other tests meet their device as they left it.
        NetworkConfig.deviceIdHash = "connection-test-" + UUID.randomUUID()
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
        // Its VTS migration was done at an earlier start.
        PersistentStorage2.save(true, "vts_migration_done")
    }

    @After
    fun restoreDevice() {
        NetworkConfig.deviceIdHash = deviceIdHash
    }

    /** Lets the backend answer and the main thread run what it posts, until [done] or 10 s pass. */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * Starts the program from the launcher; the splash of an enrolled device opens the connection,
     * from whose Intent the screen is built, once its keys show the backend's keypad.
     */
    private fun openConnection(): ConnectionActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(ConnectionActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(ConnectionActivity::class.java, intent).setup().get()
        waitFor { keys(activity).all { it.button.visibility == View.VISIBLE } }
        assertEquals(10, keys(activity).map { it.text }.toSet().size)
        return activity
    }

    private fun keys(activity: ConnectionActivity) = (activity.binding!!.errorView as FormRandomKeypad).arrayButtons

    private fun type(activity: ConnectionActivity, code: String) {
        for (digit in code) keys(activity).first { it.text == digit.toString() }.button.performClick()
    }

    /** The payment code typed on the keypad logs the customer in and opens the home screen. */
    @Test
    fun paymentCodeOnTheKeypadConnectsAndOpensHome() {
        val activity = openConnection()
        type(activity, "1357")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals("fr.fensavo.macarte.presentation.home.HomeActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    /**
     * Opened for a result (the SDK asking the customer to connect again), a successful connection
     * answers RESULT_OK to the screen that asked, instead of opening the home screen.
     */
    @Test
    fun reconnectionForAResultAnswersOk() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(context, "fr.fensavo.macarte.presentation.connection.ConnectionActivity")
        val controller = Robolectric.buildActivity(ConnectionActivity::class.java, intent).create()
        shadowOf(controller.get()).setCallingActivity(ComponentName(context, "fr.fensavo.macarte.presentation.SplashActivity"))
        val activity = controller.start().resume().visible().get()
        waitFor { keys(activity).all { it.button.visibility == View.VISIBLE } }
        type(activity, "1357")
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** A wrong code is said on the form, and a new keypad comes for the next try. */
    @Test
    fun wrongCodeShowsTheErrorAndANewKeypad() {
        val activity = openConnection()
        val viewModel = activity.getLoginViewModel()
        val firstKeypad = viewModel.keypad!!
        type(activity, "2468")
        val form = activity.binding!!.enabledView as FormCustomCode
        waitFor { form.errorDisplayed && viewModel.keypad !== firstKeypad && keys(activity).all { it.button.visibility == View.VISIBLE } }

        assertEquals(activity.getString(R.string.enrolement_authentification_userAuthentificationFailed), form.binding.textViewErrorFormCustom.text.toString())
        assertNotSame(firstKeypad, viewModel.keypad)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }
}
