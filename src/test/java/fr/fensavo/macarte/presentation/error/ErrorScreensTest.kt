/*
 * Exercises the error screens with Robolectric, each built directly or from the Intent another
 * screen sends: ErrorEndEnrollmentActivity, ErrorRetryActivity, ErrorActivity and
 * ErrorRedirectionActivity. Texts are read from the views after setup(), and navigation is checked
 * through the shadow's record of started activities, result codes and isFinishing.
 * BaseActivity.showErrorDialog is checked as the entry point that picks between ErrorActivity and
 * ErrorRetryActivity.
 */
package fr.fensavo.macarte.presentation.error

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import fr.fensavo.macarte.R
import fr.fensavo.macarte.checkapp.appversion.views.UpdateAppActivity
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.home.endEnrollment.EndEnrollmentActivity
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

    /** The end-of-enrolment error, opened with the extras that the end of enrolment sends. */
    @Test
    fun endEnrollmentErrorShowsItsExtrasAndItsButtonRetriesTheEndOfEnrollment() {
        val context = RuntimeEnvironment.getApplication()
        // Only the title, reason and button label among these extras are asserted; the animation
        // file name is supplied but not checked.
        val intent = Intent(context, ErrorEndEnrollmentActivity::class.java)
            .putExtra("error_title", context.getString(R.string.enrolement_titreErreurInscription))
            .putExtra("error_reason", context.getString(R.string.enrolement_descErreurInscription))
            .putExtra("error_lottie_file", "service_unavailable.json")
            .putExtra("button_label", context.getString(R.string.generique_reessayer))
        val activity = Robolectric.buildActivity(ErrorEndEnrollmentActivity::class.java, intent).setup().get()

        assertEquals(context.getString(R.string.enrolement_titreErreurInscription), activity.findViewById<TextView>(R.id.textViewTitle)!!.text.toString())
        assertEquals(context.getString(R.string.enrolement_descErreurInscription), activity.findViewById<TextView>(R.id.textViewReasonFail)!!.text.toString())
        // The label is compared with literal text, so this also pins the value generique_reessayer
        // has in the resources the test runs with.
        assertEquals("Réessayer", activity.errorContent.nextButton.text.toString())

        activity.errorContent.nextButton.performClick()
        assertEquals(EndEnrollmentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The retry both starts EndEnrollmentActivity and finishes this screen, so the error
        // screen does not stay behind it.
        assertTrue(activity.isFinishing)
    }

    /** The retry screen answers its caller: RESULT_OK to retry, RESULT_CANCELED when closed. */
    @Test
    fun retryScreenAnswersRetryOrCancel() {
        val retry = Robolectric.buildActivity(ErrorRetryActivity::class.java).setup().get()
        retry.errorContent.nextButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(retry).resultCode)

        val closed = Robolectric.buildActivity(ErrorRetryActivity::class.java).setup().get()
        // feedbackView acts as the close control here; closing reports RESULT_CANCELED and
        // finishes the screen.
        closed.errorContent.feedbackView.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).resultCode)
        assertTrue(closed.isFinishing)
    }

    /** A swipe down closes the error screen only past 150 px. */
    @Test
    fun errorScreenClosesOnALongSwipeDown() {
        val activity = Robolectric.buildActivity(ErrorActivity::class.java).setup().get()
        // Sends a down and an up event at the same x, 100 ms apart, so only the vertical distance
        // toY minus fromY varies between calls.
        fun swipe(fromY: Float, toY: Float) {
            val time = SystemClock.uptimeMillis()
            activity.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, fromY, 0))
            activity.onTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 100f, toY, 0))
        }
        // 200 to 300 is a 100 px swipe, under the 150 px threshold, so the screen stays open.
        swipe(200f, 300f)
        assertFalse(activity.isFinishing)
        // 200 to 360 is 160 px, past the threshold, so the screen finishes.
        swipe(200f, 360f)
        assertTrue(activity.isFinishing)
    }

    /** A screen's error dialog opens the error screen with its texts; with a request code, the retry screen. */
    @Test
    fun errorDialogOpensTheErrorScreen() {
        val host = Robolectric.buildActivity(UpdateAppActivity::class.java).setup().get()
        // With a null request code the error goes out through a plain startActivity to
        // ErrorActivity.
        BaseActivity.showErrorDialog(host, "Titre", "Raison", "service_unavailable.json", null, false, 56)
        val sent = shadowOf(host).nextStartedActivity
        assertEquals(ErrorActivity::class.java.name, sent.component?.className)

        // A new ErrorActivity built from the Intent just sent shows that the title and reason
        // travel as its extras.
        val error = Robolectric.buildActivity(ErrorActivity::class.java, sent).setup().get()
        assertEquals("Titre", error.findViewById<TextView>(R.id.textViewTitle)!!.text.toString())
        assertEquals("Raison", error.findViewById<TextView>(R.id.textViewReasonFail)!!.text.toString())

        // With request code 7 the call starts ErrorRetryActivity for a result under that same
        // code.
        BaseActivity.showErrorDialog(host, "Titre", "Raison", "service_unavailable.json", 7, false, 0)
        val forResult = shadowOf(host).nextStartedActivityForResult
        assertEquals(ErrorRetryActivity::class.java.name, forResult.intent.component?.className)
        assertEquals(7, forResult.requestCode)
    }

    /** The redirection screen sends the user back to the program's start, in a new task. */
    @Test
    fun redirectionScreenRestartsTheProgram() {
        val activity = Robolectric.buildActivity(ErrorRedirectionActivity::class.java).setup().get()
        activity.errorContent.nextButton.performClick()
        val start = shadowOf(activity).nextStartedActivity
        assertEquals("fr.fensavo.macarte.presentation.SplashActivity", start.component?.className)
        // The flag test uses a bitwise and, so other flags may also be set.
        assertTrue(start.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)
    }
}
