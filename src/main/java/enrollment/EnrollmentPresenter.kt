package enrollment

import fr.fensavo.macarte.presentation.enrollment.EnrollmentActivity

/**
 * Drives the enrolment steps shown by [host].
 */
class EnrollmentPresenter(@JvmField val host: EnrollmentActivity)
