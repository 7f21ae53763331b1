package enrollment

import android.content.Intent
import app.nfc.support.replaceFragment
import fr.fensavo.macarte.presentation.home.endEnrollment.EndEnrollmentActivity
import app.nfc.support.replaceFragmentWithSlide
import androidx.fragment.app.Fragment
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.enrollment.EnrollmentActivity
import fr.fensavo.macarte.presentation.enrollment.EnrollmentFragment
import fr.fensavo.macarte.presentation.enrollment.RgpdFragment
import fr.fensavo.macarte.presentation.enrollment.RgpdViewModel
import fr.fensavo.macarte.presentation.enrollment.login.LoginFragment
import fr.fensavo.macarte.presentation.enrollment.login.LoginFragment2
import fr.fensavo.macarte.presentation.enrollment.welbedor.WelbeDorFragment
import loginflow.LoginPresenter
import app.di.StringResources
import app.nfc.support.toErrorMessage
import app.otp.OtpMessageDisplay
import fr.fensavo.macarte.presentation.enrollment.otp.OtpFragment
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.EWalletSDK
import app.enrollment.CguFragmentFactory
import app.enrollment.EnrollmentCallback
import fr.fensavo.macarte.presentation.enrollment.cgu.CguFragment
import fr.fensavo.macarte.presentation.enrollment.CardRecognitionFragment
import fr.fensavo.macarte.presentation.enrollment.cardInfo.CardInfoFragment
import app.enrollment.login.LoginViewModel
import app.viewmodel.CardInfoPresenter
import fr.fensavo.macarte.presentation.enrollment.welritec.CreationWelritecFragment
import fr.fensavo.macarte.presentation.enrollment.welritec.OnBoardingWelritecFragment
import fr.fensavo.macarte.presentation.enrollment.paymentcodecreation.PaymentCodeCreationFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Drives the enrolment steps shown by [host]: each step's fragment takes the enrolment screen's
 * container, and Back goes to the step before it.
 */
class EnrollmentPresenter(@JvmField val host: EnrollmentActivity) : LoginPresenter, RgpdViewModel, OtpMessageDisplay, EnrollmentCallback,
    CardRecognitionHandler, CardInfoPresenter {

    @JvmField
    var currentStep: EnrollmentStep? = null

    /** What the step being shown was opened with. */
    @JvmField
    var stepOptions: Any? = null

    init {
        val fragments = host.supportFragmentManager
        // Each step that comes on the screen reports to this presenter.
        fragments.addFragmentOnAttachListener { _, fragment -> bind(fragment) }
        // Back, from the screen's button or the system's, shows the step before, which becomes
        // the current one again.
        fragments.addOnBackStackChangedListener { currentStep = shownStep() }
    }

    /**
     * Shows the first step; a screen made again (after a rotation) keeps the steps that its
     * fragment manager restored, which report to this presenter.
     */
    fun start() {
        val fragments = host.supportFragmentManager
        if (fragments.findFragmentById(R.id.fragmentEnrollment) == null) {
            goToStep(this, EnrollmentStep.values().first(), null)
        } else {
            fragments.fragments.forEach(::bind)
            currentStep = shownStep()
        }
    }

    private fun bind(fragment: Fragment) {
        when (fragment) {
            is WelbeDorFragment -> fragment.presenter = this
            is LoginFragment -> fragment.presenter = this
            is LoginFragment2 -> fragment.stateHandler = this
            is OtpFragment -> fragment.stateHolder = this
            is RgpdFragment -> fragment.viewModel = this
            is CguFragment -> fragment.listener = this
            is CardRecognitionFragment -> fragment.recognizer = this
            is CardInfoFragment -> fragment.presenter = this
        }
    }

    /** The step on the screen: the last one opened, or the first when Back came to it. */
    private fun shownStep(): EnrollmentStep {
        val fragments = host.supportFragmentManager
        val count = fragments.backStackEntryCount
        return if (count > 0) EnrollmentStep.valueOf(fragments.getBackStackEntryAt(count - 1).name!!) else EnrollmentStep.values().first()
    }

    /** The current step is done: the next one is shown, or the end of the enrolment after the last. */
    override fun proceed() {
        val step = currentStep ?: return
        val next = EnrollmentStep.values().getOrNull(step.ordinal + 1)
        if (next != null) {
            goToStep(this, next, stepOptions)
        } else {
            // The last step is done: the end of the enrolment takes over.
            host.startActivity(Intent(host, EndEnrollmentActivity::class.java))
            host.finish()
        }
    }

    /** The personal-data step was read. */
    override fun onRgpdDone() = proceed()

    /** The SMS code was checked. */
    override fun onOtpValidated() = proceed()

    /**
     * The card read by the camera fills the card-information step; with none, the customer types
     * it there.
     */
    override fun onCardRecognized(card: CardDetails?) {
        host.viewModel<LoginViewModel>().value.cardForm = card
        proceed()
    }

    /** The CGU were accepted. */
    override fun onSuccess() = proceed()

    /** The CGU were refused: the enrolment stops there. */
    override fun onCancel() = host.finish()

    /** The wallet did not take the CGU's answer, or could not give the text. */
    override fun onError(error: EWalletSDKError.ErrorType) = onSdkError(error)

    override fun showErrorDialog(errorTitle: String, errorMsg: String) {
        host.showDialog(errorTitle, errorMsg, host.getString(StringResources.generique_daccord))
    }

    override fun onSdkError(errorType: EWalletSDKError.ErrorType) {
        val (title, message) = EWalletSDKError(errorType, null).toErrorMessage()
        showErrorDialog(host.getString(title), host.getString(message))
    }

    companion object {
        @JvmStatic
        fun goToStep(presenter: EnrollmentPresenter, step: EnrollmentStep, options: Any?) {
            val fragment: EnrollmentFragment = when (step) {
                EnrollmentStep.BANK -> WelbeDorFragment()
                EnrollmentStep.LOGIN -> LoginFragment()
                EnrollmentStep.CARD_RECOGNITION -> CardRecognitionFragment()
                EnrollmentStep.CARD_INFO -> CardInfoFragment()
                EnrollmentStep.LOGIN_CODE -> LoginFragment2()
                EnrollmentStep.OTP -> OtpFragment()
                EnrollmentStep.RGPD -> RgpdFragment()
                EnrollmentStep.CGU -> CguFragmentFactory.create(presenter, false, false, EWalletSDK.EventCode.ENRNE, false, 0)
                EnrollmentStep.WELRITEC_ONBOARDING -> OnBoardingWelritecFragment()
                EnrollmentStep.WELRITEC_CREATION -> CreationWelritecFragment()
                EnrollmentStep.PAYMENT_CODE -> PaymentCodeCreationFragment()
            }
            val first = presenter.currentStep == null
            presenter.currentStep = step
            presenter.stepOptions = options
            if (first) presenter.host.replaceFragment(fragment, R.id.fragmentEnrollment)
            else presenter.host.replaceFragmentWithSlide(fragment, R.id.fragmentEnrollment, step.name)
        }
    }
}
