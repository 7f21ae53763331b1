package fr.fensavo.macarte.presentation.connection

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import app.codec.PersistentStorage2
import backend.StandInBackend
import fr.fensavo.macarte.R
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectionActivityTest {

    /** The enrolment's login saved the bank code and the customer's id on this device. */
    @Before
    fun enrolledDevice() {
        StandInBackend.ensureStarted()
        runBlocking {
            val keypad = (EWalletSDK.authentication.getKeypad("ENRNE") as SDKResponse.Success).value
            val login = EnrollAuthenticationRequest("12345678901", "1357".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306")
                .apply { keypadId = keypad.keypadId }
            assertTrue(EWalletSDK.authentication.authenticate("ENRNE", login) is SDKResponse.Success)
        }
        PersistentStorage2.save(true, "isEnrolled")
    }

    /** Lets the backend answer and the main thread run what it posts, until [done] or 10 s pass. */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** Opens the connection as the splash does, once its keys show the backend's keypad. */
    private fun openConnection(): ConnectionActivity {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(context, "fr.fensavo.macarte.presentation.connection.ConnectionActivity")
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
