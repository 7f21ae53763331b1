package fr.fensavo.macarte.presentation.enrollment

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentContainerView
import androidx.viewpager.widget.ViewPager
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.onBoarding.OnBoardingActivity
import fr.fensavo.macarte.presentation.onBoarding.OnBoardingFragmentStart
import app.enrollment.login.LoginViewModel
import app.network.NetworkConfig
import backend.StandInBackend
import config.RequestHeaders
import enrollment.EnrollmentStep
import fr.fensavo.macarte.presentation.enrollment.login.LoginFragment
import fr.fensavo.macarte.presentation.enrollment.login.LoginFragment2
import fr.fensavo.macarte.presentation.enrollment.otp.OtpFragment
import app.otp.container
import fr.fensavo.macarte.presentation.enrollment.welbedor.WelbeDorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class EnrollmentActivityTest {

    /** Opens the enrolment from the Intent that the onboarding's Start button sends. */
    private fun openEnrollment(): EnrollmentActivity {
        val context = RuntimeEnvironment.getApplication()
        val onBoarding = Robolectric.buildActivity(OnBoardingActivity::class.java, Intent(context, OnBoardingActivity::class.java)).setup().get()
        onBoarding.findViewById<ViewPager>(R.id.view_pager)!!.currentItem = onBoarding.listeners.size - 1
        shadowOf(Looper.getMainLooper()).idle()
        (onBoarding.listeners.last() as OnBoardingFragmentStart).binding!!.nextButton.performClick()
        return Robolectric.buildActivity(EnrollmentActivity::class.java, shadowOf(onBoarding).nextStartedActivity).setup().get()
    }

    /** A wrong code is said on the form, and a new keypad comes for the next try. */
    @Test
    fun wrongCodeShowsTheErrorAndANewKeypad() {
        StandInBackend.ensureStarted()
        val activity = openEnrollment()
        val login = pickBank(activity, "13")
        val keys = login.binding!!.randomKeypad.arrayButtons
        waitFor { keys.all { it.button.visibility == View.VISIBLE } }
        val viewModel = login.viewModel
        val firstKeypad = viewModel.keypad!!
        viewModel.uiState = viewModel.uiState.copy(userName = "12345678901")
        for (digit in "2468") keys.first { it.text == digit.toString() }.button.performClick()
        waitFor { login.binding!!.customCode.errorDisplayed && viewModel.keypad !== firstKeypad && keys.all { it.button.visibility == View.VISIBLE } }

        assertEquals(activity.getString(R.string.enrolement_authentification_userAuthentificationFailed), login.binding!!.customCode.binding.textViewErrorFormCustom.text.toString())
        assertEquals(EnrollmentStep.LOGIN_CODE, activity.presenter!!.currentStep)
    }

    /** Lets the backend answer and the main thread run what it posts and delays, until [done] or 10 s pass. */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * The bank step: typing a department keeps the banks that serve it; the one picked goes on to
     * the customer id, and the id typed and validated there goes on to the code.
     */
    private fun pickBank(activity: EnrollmentActivity, department: String): LoginFragment2 {
        val bank = step(activity) as WelbeDorFragment
        assertEquals(EnrollmentStep.BANK, activity.presenter!!.currentStep)
        bank.binding!!.formEditText.text = department
        val list = bank.binding!!.listCr
        assertEquals(1, list.adapter.count)
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val customerId = step(activity) as LoginFragment
        assertEquals(EnrollmentStep.LOGIN, activity.presenter!!.currentStep)
        customerId.binding!!.editTextAccountNumber.setText("12345678901")
        customerId.binding!!.buttonValidateAccountNumber.binding.secondButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return step(activity) as LoginFragment2
    }

    private fun step(activity: EnrollmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragmentEnrollment)

    /**
     * The code step: the backend's keypad shows; the customer's code typed on it, under the bank
     * and the customer id of the steps before, logs the customer in through the SDK.
     */
    @Test
    fun codeOnTheKeypadLogsTheCustomerIn() {
        StandInBackend.ensureStarted()
        val deviceIdHash = NetworkConfig.deviceIdHash
        NetworkConfig.deviceIdHash = "enrollment-test-" + UUID.randomUUID()
        try {
            val activity = openEnrollment()
            val login = pickBank(activity, "13")
            assertEquals(EnrollmentStep.LOGIN_CODE, activity.presenter!!.currentStep)
            val keys = login.binding!!.randomKeypad.arrayButtons
            waitFor { keys.all { it.button.visibility == View.VISIBLE } }
            assertEquals(10, keys.map { it.text }.toSet().size)

            // The customer id typed in the step before is on the login.
            val viewModel: LoginViewModel = login.viewModel
            assertEquals("13306", viewModel.selectedCard!!.code)
            assertEquals("12345678901", viewModel.uiState.userName)
            for (digit in "1357") keys.first { it.text == digit.toString() }.button.performClick()
            waitFor { step(activity) is OtpFragment }

            // Logged in, the customer goes on to the SMS code step; Back comes to the code again.
            assertEquals("13306", RequestHeaders.bankCode)
            assertNotNull(viewModel.customerInformation)
            assertEquals(EnrollmentStep.OTP, activity.presenter!!.currentStep)
            activity.findViewById<View>(R.id.buttonBack)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(step(activity) is LoginFragment2)
            assertEquals(EnrollmentStep.LOGIN_CODE, activity.presenter!!.currentStep)
        } finally {
            NetworkConfig.deviceIdHash = deviceIdHash
        }
    }

    /** After the login the backend sends a code by SMS; that code typed on the OTP step goes on to the personal data. */
    @Test
    fun smsCodeTypedOnTheOtpStepGoesOn() {
        val backend = StandInBackend.ensureStarted()
        val deviceIdHash = NetworkConfig.deviceIdHash
        NetworkConfig.deviceIdHash = "enrollment-otp-test-" + UUID.randomUUID()
        try {
            val activity = openEnrollment()
            val keys = pickBank(activity, "13").binding!!.randomKeypad.arrayButtons
            waitFor { keys.all { it.button.visibility == View.VISIBLE } }
            for (digit in "1357") keys.first { it.text == digit.toString() }.button.performClick()
            waitFor { step(activity) is OtpFragment && backend.lastOtp(NetworkConfig.deviceIdHash) != null }

            val otp = step(activity) as OtpFragment
            assertEquals(EnrollmentStep.OTP, activity.presenter!!.currentStep)
            otp.binding!!.container.binding.editTextFull.setText(backend.lastOtp(NetworkConfig.deviceIdHash))
            waitFor { step(activity) is RgpdFragment }
            assertEquals(EnrollmentStep.RGPD, activity.presenter!!.currentStep)
        } finally {
            NetworkConfig.deviceIdHash = deviceIdHash
        }
    }

    /** The screen made again (a rotation) keeps its step, which still reports to the screen's presenter. */
    @Test
    fun recreatedScreenKeepsItsStep() {
        val context = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(EnrollmentActivity::class.java, Intent(context, EnrollmentActivity::class.java)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        pickBank(controller.get(), "18")
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val activity = controller.get()
        assertEquals(EnrollmentStep.LOGIN_CODE, activity.presenter!!.currentStep)
        assertTrue((step(activity) as LoginFragment2).stateHandler === activity.presenter)
    }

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
