package fr.fensavo.macarte.presentation.enrollment

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentContainerView
import androidx.viewpager.widget.ViewPager
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.onBoarding.OnBoardingActivity
import fr.fensavo.macarte.presentation.onBoarding.OnBoardingFragmentStart
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EnrollmentActivityTest {

    /** The onboarding's Start button opens the enrolment screen, and its close button leaves it. */
    @Test
    fun startButtonOpensEnrollment() {
        val context = RuntimeEnvironment.getApplication()
        val onBoarding = Robolectric.buildActivity(OnBoardingActivity::class.java, Intent(context, OnBoardingActivity::class.java)).setup().get()
        onBoarding.findViewById<ViewPager>(R.id.view_pager)!!.currentItem = onBoarding.listeners.size - 1
        shadowOf(Looper.getMainLooper()).idle()
        (onBoarding.listeners.last() as OnBoardingFragmentStart).binding!!.nextButton.performClick()
        val intent = shadowOf(onBoarding).nextStartedActivity

        val activity = Robolectric.buildActivity(EnrollmentActivity::class.java, intent).setup().get()
        assertNotNull(activity.presenter)
        assertNotNull(activity.findViewById<FragmentContainerView>(R.id.fragmentEnrollment))
        activity.findViewById<View>(R.id.buttonClose)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
