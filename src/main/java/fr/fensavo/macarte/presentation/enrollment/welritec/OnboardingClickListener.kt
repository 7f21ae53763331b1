package fr.fensavo.macarte.presentation.enrollment.welritec

import android.view.View
import fr.fensavo.macarte.presentation.enrollment.EnrollmentActivity

/** The onboarding's button: the enrolment goes on to the step that the onboarding announced. */
class OnboardingClickListener(private val fragment: OnBoardingWelritecFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        (fragment.activity as? EnrollmentActivity)?.presenter?.proceed()
    }
}
