package enrollment

import app.nfc.support.replaceFragment
import app.nfc.support.replaceFragmentWithSlide
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.enrollment.EnrollmentActivity
import fr.fensavo.macarte.presentation.enrollment.EnrollmentFragment
import fr.fensavo.macarte.presentation.enrollment.RgpdFragment
import fr.fensavo.macarte.presentation.enrollment.RgpdViewModel
import fr.fensavo.macarte.presentation.enrollment.login.LoginFragment2
import fr.fensavo.macarte.presentation.enrollment.welbedor.WelbeDorFragment
import loginflow.LoginPresenter

/**
 * Drives the enrolment steps shown by [host]: each step's fragment takes the enrolment screen's
 * container, and Back goes to the step before it.
 */
class EnrollmentPresenter(@JvmField val host: EnrollmentActivity) : LoginPresenter, RgpdViewModel {

    @JvmField
    var currentStep: EnrollmentStep? = null

    /** What the step being shown was opened with. */
    @JvmField
    var stepOptions: Any? = null

    private var firstStep: EnrollmentStep? = null

    /**
     * Shows the first step. Back, from the screen's button or the system's, shows the step before,
     * which becomes the current one again.
     */
    fun start() {
        val fragments = host.supportFragmentManager
        fragments.addOnBackStackChangedListener {
            val count = fragments.backStackEntryCount
            currentStep = if (count > 0) EnrollmentStep.valueOf(fragments.getBackStackEntryAt(count - 1).name!!) else firstStep
        }
        goToStep(this, EnrollmentStep.values().first(), null)
    }

    /** The current step is done: the next one is shown. */
    override fun proceed() {
        val next = currentStep?.let { EnrollmentStep.values().getOrNull(it.ordinal + 1) } ?: return
        goToStep(this, next, stepOptions)
    }

    /** The personal-data step was read. */
    override fun onRgpdDone() = proceed()

    companion object {
        @JvmStatic
        fun goToStep(presenter: EnrollmentPresenter, step: EnrollmentStep, options: Any?) {
            val fragment: EnrollmentFragment = when (step) {
                EnrollmentStep.BANK -> WelbeDorFragment().also { it.presenter = presenter }
                EnrollmentStep.LOGIN_CODE -> LoginFragment2().also { it.stateHandler = presenter }
                EnrollmentStep.RGPD -> RgpdFragment().also { it.viewModel = presenter }
            }
            val first = presenter.currentStep == null
            if (first) presenter.firstStep = step
            presenter.currentStep = step
            presenter.stepOptions = options
            if (first) presenter.host.replaceFragment(fragment, R.id.fragmentEnrollment)
            else presenter.host.replaceFragmentWithSlide(fragment, R.id.fragmentEnrollment, step.name)
        }
    }
}
