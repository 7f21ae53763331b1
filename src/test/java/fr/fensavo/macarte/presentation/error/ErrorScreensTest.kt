package fr.fensavo.macarte.presentation.error

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.widget.TextView
import fr.fensavo.macarte.R
import fr.fensavo.macarte.checkapp.appversion.views.UpdateAppActivity
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.home.endEnrollment.EndEnrollmentActivity
import fr.fensavo.macarte.presentation.pmp.views.auto.PmpAutoActivity
import app.payment.pmp.PmpAutoViewModel.PmpAutoAction
import com.cysafen.cbp.generic.broadcast.EventCause
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ErrorScreensTest {

    /**
     * The end of the enrolment with no card stored to end it with fails: it opens its error
     * screen, whose button tries the end of the enrolment again.
     */
    @Test
    fun endEnrollmentErrorShowsItsExtrasAndItsButtonRetriesTheEndOfEnrollment() {
        val context = RuntimeEnvironment.getApplication()
        val end = Robolectric.buildActivity(EndEnrollmentActivity::class.java, Intent(context, EndEnrollmentActivity::class.java)).setup().get()
        waitFor { shadowOf(end).peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(ErrorEndEnrollmentActivity::class.java, shadowOf(end).nextStartedActivity).setup().get()

        assertEquals(context.getString(R.string.enrolement_titreErreurInscription), activity.findViewById<TextView>(R.id.textViewTitle)!!.text.toString())
        assertEquals(context.getString(R.string.enrolement_descErreurInscription), activity.findViewById<TextView>(R.id.textViewReasonFail)!!.text.toString())
        assertEquals("Réessayer", activity.errorContent.nextButton.text.toString())

        activity.errorContent.nextButton.performClick()
        assertEquals(EndEnrollmentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    /**
     * A screen asking whether to retry (as the SDK's retry interceptor does) opens the retry
     * screen, whose button answers the waiting caller true, and whose close answers false.
     */
    @Test
    fun retryScreenAnswersRetryOrCancel() {
        val host = Robolectric.buildActivity(UpdateAppActivity::class.java).setup().get()
        fun ask(answer: (ErrorRetryActivity) -> Unit): Boolean? {
            var retried: Boolean? = null
            host.lifecycleScope.launch { retried = host.showRetryDialog("Titre", "Raison") {} }
            shadowOf(Looper.getMainLooper()).idle()
            val sent = shadowOf(host).nextStartedActivityForResult
            val retry = Robolectric.buildActivity(ErrorRetryActivity::class.java, sent.intent).setup().get()
            answer(retry)
            assertTrue(retry.isFinishing)
            shadowOf(host).receiveResult(sent.intent, shadowOf(retry).resultCode, null)
            shadowOf(Looper.getMainLooper()).idle()
            return retried
        }
        assertEquals(true, ask { it.errorContent.nextButton.performClick() })
        assertEquals(false, ask { it.errorContent.feedbackView.performClick() })
    }

    /** A swipe down closes the error screen only past 150 px. */
    @Test
    fun errorScreenClosesOnALongSwipeDown() {
        val activity = Robolectric.buildActivity(ErrorActivity::class.java).setup().get()
        fun swipe(fromY: Float, toY: Float) {
            val time = SystemClock.uptimeMillis()
            activity.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, fromY, 0))
            activity.onTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 100f, toY, 0))
        }
        swipe(200f, 300f)
        assertFalse(activity.isFinishing)
        swipe(200f, 360f)
        assertTrue(activity.isFinishing)
    }

    /** A screen's error dialog opens the error screen with its texts; with a request code, the retry screen. */
    @Test
    fun errorDialogOpensTheErrorScreen() {
        val host = Robolectric.buildActivity(UpdateAppActivity::class.java).setup().get()
        BaseActivity.showErrorDialog(host, "Titre", "Raison", "service_unavailable.json", null, false, 56)
        val sent = shadowOf(host).nextStartedActivity
        assertEquals(ErrorActivity::class.java.name, sent.component?.className)

        val error = Robolectric.buildActivity(ErrorActivity::class.java, sent).setup().get()
        assertEquals("Titre", error.findViewById<TextView>(R.id.textViewTitle)!!.text.toString())
        assertEquals("Raison", error.findViewById<TextView>(R.id.textViewReasonFail)!!.text.toString())

        BaseActivity.showErrorDialog(host, "Titre", "Raison", "service_unavailable.json", 7, false, 0)
        val forResult = shadowOf(host).nextStartedActivityForResult
        assertEquals(ErrorRetryActivity::class.java.name, forResult.intent.component?.className)
        assertEquals(7, forResult.requestCode)
    }

    /**
     * An automatic payment that finds no card ready to pay opens the redirection screen, whose
     * button goes to the program's start (its connection synchronises the cards), in a new task;
     * with the NFC off, the button opens the NFC settings.
     */
    @Test
    fun automaticPaymentErrorsOpenTheRedirectionScreen() {
        val context = RuntimeEnvironment.getApplication()
        val pmp = Robolectric.buildActivity(PmpAutoActivity::class.java, Intent(context, PmpAutoActivity::class.java)).setup().get()
        pmp.o0().dispatch(PmpAutoAction.EvPayKoReceived(EventCause.NO_ACTIVATED_CARD_FOUND))
        waitFor { shadowOf(pmp).peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(ErrorRedirectionActivity::class.java, shadowOf(pmp).nextStartedActivity).setup().get()
        assertEquals(context.getString(R.string.pmp_error_no_hce_eligible_card_title), activity.findViewById<TextView>(R.id.textViewTitle)!!.text.toString())
        assertEquals(context.getString(R.string.pmp_error_no_hce_eligible_card_link), activity.errorContent.nextButton.text.toString())
        activity.errorContent.nextButton.performClick()
        val start = shadowOf(activity).nextStartedActivity
        assertEquals("fr.fensavo.macarte.presentation.SplashActivity", start.component?.className)
        assertTrue(start.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)

        pmp.o0().dispatch(PmpAutoAction.EvNfcDisconnected)
        waitFor { shadowOf(pmp).peekNextStartedActivity() != null }
        val nfc = Robolectric.buildActivity(ErrorRedirectionActivity::class.java, shadowOf(pmp).nextStartedActivity).setup().get()
        nfc.errorContent.nextButton.performClick()
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(nfc).nextStartedActivity.action)
    }

    /** Lets the main thread run what the screens post, until [done] or 10 s pass. */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        assertTrue("condition not reached", done())
    }
}
