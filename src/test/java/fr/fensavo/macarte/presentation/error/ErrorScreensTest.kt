package fr.fensavo.macarte.presentation.error

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.home.endEnrollment.EndEnrollmentActivity
import org.junit.Assert.assertEquals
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
        val intent = Intent(context, ErrorEndEnrollmentActivity::class.java)
            .putExtra("error_title", context.getString(R.string.enrolement_titreErreurInscription))
            .putExtra("error_reason", context.getString(R.string.enrolement_descErreurInscription))
            .putExtra("error_lottie_file", "service_unavailable.json")
            .putExtra("button_label", context.getString(R.string.generique_reessayer))
        val activity = Robolectric.buildActivity(ErrorEndEnrollmentActivity::class.java, intent).setup().get()

        assertEquals(context.getString(R.string.enrolement_titreErreurInscription), activity.findViewById<TextView>(R.id.textViewTitle)!!.text.toString())
        assertEquals(context.getString(R.string.enrolement_descErreurInscription), activity.findViewById<TextView>(R.id.textViewReasonFail)!!.text.toString())
        assertEquals("Réessayer", activity.errorContent.nextButton.text.toString())

        activity.errorContent.nextButton.performClick()
        assertEquals(EndEnrollmentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    /** The retry screen answers its caller: RESULT_OK to retry, RESULT_CANCELED when closed. */
    @Test
    fun retryScreenAnswersRetryOrCancel() {
        val retry = Robolectric.buildActivity(ErrorRetryActivity::class.java).setup().get()
        retry.errorContent.nextButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(retry).resultCode)

        val closed = Robolectric.buildActivity(ErrorRetryActivity::class.java).setup().get()
        closed.errorContent.feedbackView.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).resultCode)
        assertTrue(closed.isFinishing)
    }
}
