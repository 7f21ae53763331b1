package fr.fensavo.macarte.presentation.onBoarding

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import backend.StandInBackend
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnBoardingActivityTest {

    /**
     * Opened as the start opens it on a device that never enrolled: the pages follow one another
     * from the welcome page, and the last one starts the enrolment.
     */
    @Test
    fun onboardingGoesFromWelcomeToEnrollment() {
        StandInBackend.ensureStarted()
        val context = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // The version check and the device check go to the backend before the next screen opens.
        repeat(200) {
            if (shadowOf(splash).peekNextStartedActivity() != null) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)!!
        shadowOf(Looper.getMainLooper()).idle()

        val welcome = activity.listeners[0] as OnBoardingFragmentWelcome
        assertEquals(context.getString(R.string.enrolement_onboarding_titre_1), welcome.binding!!.titleText.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.textViewOnBoardingSkip)!!.visibility)

        welcome.binding!!.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        val pmp = activity.listeners[1] as OnBoardingFragmentPMP
        assertEquals(context.getString(R.string.enrolement_onboarding_titre_3), (pmp.binding!!.label as TextView).text.toString())

        pager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.INVISIBLE, activity.findViewById<TextView>(R.id.textViewOnBoardingSkip)!!.visibility)

        val start = activity.listeners[2] as OnBoardingFragmentStart
        start.binding!!.nextButton.performClick()
        assertEquals("fr.fensavo.macarte.presentation.enrollment.EnrollmentActivity", shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
