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
import android.app.Activity
import cards.pay.paycardsrecognizer.sdk.Card
import cards.pay.paycardsrecognizer.sdk.ScanCardIntent
import cards.pay.paycardsrecognizer.sdk.ui.ScanCardActivity
import enrollment.CardDetails
import fr.fensavo.macarte.presentation.enrollment.cardInfo.CardInfoFragment
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout
import fr.fensavo.macarte.presentation.form_ui.KeyboardAwareButton
import android.content.DialogInterface
import android.webkit.WebView
import app.codec.PersistentStorage2
import fr.fensavo.macarte.presentation.enrollment.cgu.CguFragment
import fr.fensavo.macarte.presentation.enrollment.welritec.CreationWelritecFragment
import fr.fensavo.macarte.presentation.enrollment.welritec.OnBoardingWelritecFragment
import fr.fensavo.macarte.presentation.enrollment.welritec.WelritecState
import fr.fensavo.macarte.presentation.enrollment.welritec.WelritecViewModel
import fr.fensavo.macarte.presentation.settings.identifiers.IdentifiersActivity
import org.robolectric.shadows.ShadowDialog
import app.enrollment3.EnrollmentStateRepository
import fr.fensavo.macarte.presentation.home.endEnrollment.EndEnrollmentActivity
import fr.fensavo.macarte.presentation.connection.ConnectionActivity
import fr.fensavo.macarte.EWalletApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import fr.fensavo.macarte.presentation.enrollment.paymentcodecreation.PaymentCodeCreationFragment
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import app.card.repository.FingerprintCvmCallback
import app.payment2.WalletManager
import app.payment2.WalletService
import java.lang.reflect.Proxy
import app.otp2.OtpService
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.remote.api.OtpApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
     * the customer id, and the id typed and validated there goes on to the card typed by hand, then
     * to the code.
     */
    private fun pickBank(activity: EnrollmentActivity, department: String, customer: String = "12345678901",
                         card: String = "4970101234571234", expiry: String = "1228"): LoginFragment2 {
        val bank = step(activity) as WelbeDorFragment
        assertEquals(EnrollmentStep.BANK, activity.presenter!!.currentStep)
        bank.binding!!.formEditText.text = department
        val list = bank.binding!!.listCr
        assertEquals(1, list.adapter.count)
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val customerId = step(activity) as LoginFragment
        assertEquals(EnrollmentStep.LOGIN, activity.presenter!!.currentStep)
        customerId.binding!!.editTextAccountNumber.setText(customer)
        customerId.binding!!.buttonValidateAccountNumber.binding.secondButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val recognition = step(activity) as CardRecognitionFragment
        assertEquals(EnrollmentStep.CARD_RECOGNITION, activity.presenter!!.currentStep)
        recognition.requireView().findViewById<View>(R.id.scan_manual_link)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        typeCard(activity, card, expiry)
        return step(activity) as LoginFragment2
    }

    /**
     * The card step: the number and the expiry typed are checked as they come, the bank that
     * issued the card is asked of the backend, and the button takes the card on to the code.
     */
    private fun typeCard(activity: EnrollmentActivity, number: String, expiry: String) {
        val card = step(activity) as CardInfoFragment
        assertEquals(EnrollmentStep.CARD_INFO, activity.presenter!!.currentStep)
        val binding = card.binding!!
        (binding.enabledView as FormEditTextLayout).editText.setText(number)
        (binding.errorView as FormEditTextLayout).editText.setText(expiry)
        waitFor { card.getViewModel().cardFound.value == true }
        (binding.disabledView as KeyboardAwareButton).binding.secondButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /** A number whose checksum is wrong is said on the card step, and the card can't go on. */
    @Test
    fun wrongCardNumberIsRefused() {
        StandInBackend.ensureStarted()
        val activity = openEnrollment()
        val bank = step(activity) as WelbeDorFragment
        bank.binding!!.formEditText.text = "13"
        val list = bank.binding!!.listCr
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val customerId = step(activity) as LoginFragment
        customerId.binding!!.editTextAccountNumber.setText("12345678901")
        customerId.binding!!.buttonValidateAccountNumber.binding.secondButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (step(activity) as CardRecognitionFragment).requireView().findViewById<View>(R.id.scan_manual_link)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        val card = step(activity) as CardInfoFragment
        val number = card.binding!!.enabledView as FormEditTextLayout
        number.editText.setText("4970101234561234")
        (card.binding!!.errorView as FormEditTextLayout).editText.setText("1228")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("4970 1012 3456 1234", number.text)
        assertEquals(activity.getString(R.string.enrolement_saisieManuelle_erreurNumCarte), number.binding.textViewError.text.toString())
        assertEquals(false, card.getViewModel().cardNumberValid.value)
        assertFalse((card.binding!!.disabledView as KeyboardAwareButton).binding.secondButton.isEnabled)
        assertEquals(EnrollmentStep.CARD_INFO, activity.presenter!!.currentStep)
    }

    /** The card read by the camera's recogniser comes on the card step, filled in. */
    @Test
    fun cardReadByTheCameraFillsTheCardStep() {
        StandInBackend.ensureStarted()
        val activity = openEnrollment()
        val bank = step(activity) as WelbeDorFragment
        bank.binding!!.formEditText.text = "13"
        val list = bank.binding!!.listCr
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val customerId = step(activity) as LoginFragment
        customerId.binding!!.editTextAccountNumber.setText("12345678901")
        customerId.binding!!.buttonValidateAccountNumber.binding.secondButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        (step(activity) as CardRecognitionFragment).requireView().findViewById<View>(R.id.scanCardButton)!!.performClick()
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ScanCardActivity::class.java.name, scan.intent.component!!.className)
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra(ScanCardIntent.RESULT_PAYCARDS_CARD, Card("4970101234571234", null, "12/28")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        val card = step(activity) as CardInfoFragment
        assertEquals(EnrollmentStep.CARD_INFO, activity.presenter!!.currentStep)
        assertEquals("4970 1012 3457 1234", (card.binding!!.enabledView as FormEditTextLayout).text)
        assertEquals("12/28", (card.binding!!.errorView as FormEditTextLayout).text)
        waitFor { card.getViewModel().cardFound.value == true }
        assertEquals("13306", card.getViewModel().matchedCr.value!!.code)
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

            // The customer id and the card typed in the steps before are on the login.
            val viewModel: LoginViewModel = login.viewModel
            assertEquals("13306", viewModel.selectedCard!!.code)
            assertEquals("12345678901", viewModel.uiState.userName)
            assertEquals(CardDetails("4970 1012 3457 1234", "12/28"), viewModel.cardForm)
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

    /** A code typed while the network is down is checked again once the app reloads, and the enrolment goes on. */
    @Test
    fun codeTypedOfflineIsCheckedAgainOnReload() = onNewDevice {
        val backend = StandInBackend.ensureStarted()
        val activity = openEnrollment()
        val keys = pickBank(activity, "13").binding!!.randomKeypad.arrayButtons
        waitFor { keys.all { it.button.visibility == View.VISIBLE } }
        for (digit in "1357") keys.first { it.text == digit.toString() }.button.performClick()
        waitFor { step(activity) is OtpFragment && backend.lastOtp(NetworkConfig.deviceIdHash) != null }

        // The network is down: the SDK's OTP calls can't connect.
        val field = OtpService::class.java.getField("api").apply { isAccessible = true }
        val api = EWalletSDK.otpService.api
        var offlineCalls = 0
        field.set(EWalletSDK.otpService, Proxy.newProxyInstance(OtpApi::class.java.classLoader, arrayOf(OtpApi::class.java)) { _, method, args ->
            if (offlineCalls++ < 1) throw IllegalStateException("Failed to connect to /127.0.0.1:8089")
            method.invoke(api, *args)
        })
        try {
            val otp = step(activity) as OtpFragment
            otp.binding!!.container.binding.editTextFull.setText(backend.lastOtp(NetworkConfig.deviceIdHash))
            waitFor { offlineCalls == 1 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            assertTrue(step(activity) is OtpFragment)

            // The connection is back and the app reloads: the code typed is checked again.
            EWalletApplication.reloadState.value = true
            waitFor { step(activity) is RgpdFragment }
            assertEquals(EnrollmentStep.RGPD, activity.presenter!!.currentStep)
        } finally {
            field.set(EWalletSDK.otpService, api)
            EWalletApplication.reloadState.value = false
        }
    }

    /** Logs the customer in (12345678901 unless told) and types the SMS code sent: the enrolment shows the personal data. */
    private fun throughOtp(backend: StandInBackend, customer: String = "12345678901", code: String = "1357",
                           card: String = "4970101234571234", expiry: String = "1228"): EnrollmentActivity {
        val activity = openEnrollment()
        val keys = pickBank(activity, "13", customer, card, expiry).binding!!.randomKeypad.arrayButtons
        waitFor { keys.all { it.button.visibility == View.VISIBLE } }
        for (digit in code) keys.first { it.text == digit.toString() }.button.performClick()
        waitFor { step(activity) is OtpFragment && backend.lastOtp(NetworkConfig.deviceIdHash) != null }
        (step(activity) as OtpFragment).binding!!.container.binding.editTextFull.setText(backend.lastOtp(NetworkConfig.deviceIdHash))
        waitFor { step(activity) is RgpdFragment }
        return activity
    }

    /** Runs [test] on a device of its own, so that the backend's SMS code is this test's. */
    private fun onNewDevice(test: () -> Unit) {
        val deviceIdHash = NetworkConfig.deviceIdHash
        NetworkConfig.deviceIdHash = "enrollment-" + UUID.randomUUID()
        try {
            test()
        } finally {
            NetworkConfig.deviceIdHash = deviceIdHash
        }
    }

    /** Back from the personal data shows the SMS code step again, which the code checked before does not leave by itself. */
    @Test
    fun backFromThePersonalDataStaysOnTheOtpStep() = onNewDevice {
        val activity = throughOtp(StandInBackend.ensureStarted())
        activity.findViewById<View>(R.id.buttonBack)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val otp = step(activity) as OtpFragment
        // The code still in the form is checked again, and refused, before the test ends.
        waitFor { otp.getViewModel().resendState.value?.peekContent() == false }
        assertEquals(EnrollmentStep.OTP, activity.presenter!!.currentStep)
    }

    /**
     * After the personal data, the bank's CGU come from the backend into the page; accepting them
     * gives the wallet their version, and the Welritec onboarding follows.
     */
    @Test
    fun acceptedCguGoOnToTheWelritecOnboarding() = onNewDevice {
        val activity = throughOtp(StandInBackend.ensureStarted())
        (step(activity) as RgpdFragment).binding!!.buttonContinue.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val cgu = step(activity) as CguFragment
        assertEquals(EnrollmentStep.CGU, activity.presenter!!.currentStep)
        waitFor { cgu.pageTitle != null }
        val page = cgu.binding!!.webview as WebView
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("CGU v2"))
        assertFalse(cgu.binding!!.nextButton.isEnabled)

        // The page loaded, the answer buttons work; accepting sends the version shown.
        shadowOf(page).webViewClient.onPageFinished(page, null)
        cgu.binding!!.nextButton.performClick()
        waitFor { step(activity) is OnBoardingWelritecFragment }
        assertEquals(EnrollmentStep.WELRITEC_ONBOARDING, activity.presenter!!.currentStep)
    }

    /** Refusing the CGU, once confirmed, leaves the enrolment. */
    @Test
    fun refusedCguLeaveTheEnrollment() = onNewDevice {
        val activity = throughOtp(StandInBackend.ensureStarted())
        (step(activity) as RgpdFragment).binding!!.buttonContinue.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val cgu = step(activity) as CguFragment
        waitFor { cgu.pageTitle != null }
        val page = cgu.binding!!.webview as WebView
        shadowOf(page).webViewClient.onPageFinished(page, null)
        cgu.binding!!.phoneNumberText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    /**
     * The Welritec onboarding leads to the account's creation: an email that no other customer
     * uses and a password typed twice are given to the wallet; the payment code's step follows.
     */
    @Test
    fun welritecAccountIsCreated() = onNewDevice {
        val activity = throughOtp(StandInBackend.ensureStarted())
        activity.presenter!!.proceed()
        activity.presenter!!.proceed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val onboarding = step(activity) as OnBoardingWelritecFragment
        onboarding.binding!!.buttonValidateOnBoardingWelritec.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        val creation = step(activity) as CreationWelritecFragment
        assertEquals(EnrollmentStep.WELRITEC_CREATION, activity.presenter!!.currentStep)
        val binding = creation.binding!!
        binding.formEditTextWelritecEmail.editText.setText("nouveau@example.org")
        binding.formEditTextWelritecPassword1.editText.setText("motdepasse1")
        binding.formEditTextWelritecPassword2.editText.setText("motdepasse2")
        assertEquals(activity.getString(R.string.enrolement_welritec_motDePasse_differents), binding.formEditTextWelritecPassword2.binding.textViewError.text.toString())
        assertFalse(binding.buttonValidWelritecAccount.isEnabled)
        binding.formEditTextWelritecPassword2.editText.setText("motdepasse1")
        assertTrue(binding.buttonValidWelritecAccount.isEnabled)

        binding.buttonValidWelritecAccount.performClick()
        waitFor { creation.state == WelritecState.Created }
        assertEquals("nouveau@example.org", PersistentStorage2.getString(WelritecViewModel.EMAIL_KEY))

        // The account created, the payment code is asked for.
        waitFor { activity.presenter!!.currentStep == EnrollmentStep.PAYMENT_CODE }
        assertEquals(EnrollmentStep.PAYMENT_CODE, activity.presenter!!.currentStep)
    }

    /**
     * An enrolment from the onboarding's button to its end, for customer 98765432109 and the card
     * typed by hand: the login stores the customer's eligible card, the CGU are accepted, the
     * Welritec account created, and the payment code typed twice goes to the engine (whose part is
     * played at its keypad challenge only, the stop that the README names). The end of the
     * enrolment then reads the engine's cards, synchronises the card stored at the login and opens
     * the connection screen.
     */
    @Test
    fun enrollmentFromTheOnboardingEndsOnTheConnection() = onNewDevice {
        val activity = throughOtp(StandInBackend.ensureStarted(), "98765432109", "2468", "4970109876599876", "0329")
        // The login stored the customer's card.
        val stored = runBlocking(Dispatchers.IO) { EWalletApplication.database.eligibleWelritecCardDao.getFavoriteUsableCards() }
        assertEquals(listOf("497010xxxxxx9876"), stored.map { it.maskedPan })
        (step(activity) as RgpdFragment).binding!!.buttonContinue.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val cgu = step(activity) as CguFragment
        waitFor { cgu.pageTitle != null }
        val page = cgu.binding!!.webview as WebView
        shadowOf(page).webViewClient.onPageFinished(page, null)
        cgu.binding!!.nextButton.performClick()
        waitFor { step(activity) is OnBoardingWelritecFragment }
        (step(activity) as OnBoardingWelritecFragment).binding!!.buttonValidateOnBoardingWelritec.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val creation = (step(activity) as CreationWelritecFragment).binding!!
        creation.formEditTextWelritecEmail.editText.setText("autre.wallet@example.org")
        creation.formEditTextWelritecPassword1.editText.setText("motdepasse2")
        creation.formEditTextWelritecPassword2.editText.setText("motdepasse2")
        creation.buttonValidWelritecAccount.performClick()
        waitFor { step(activity) is PaymentCodeCreationFragment }

        // The engine's keypad challenge and its taking of the mobile PIN; the engine bound by the
        // application comes back once the code is given.
        val bound = WalletManager.walletService
        WalletManager.walletService = Proxy.newProxyInstance(WalletService::class.java.classLoader, arrayOf(WalletService::class.java)) { _, method, args ->
            when (method.name) {
                "getChallenge" -> ByteArray(10) { it.toByte() }
                "submitForm" -> { (args[2] as FingerprintCvmCallback).onSuccess(); null }
                else -> null
            }
        } as WalletService
        try {
            WalletManager.pinData.value = true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val keypad = (step(activity) as PaymentCodeCreationFragment).binding!!.errorTitleText as FormRandomKeypad
            repeat(2) {
                for (digit in "1357") keypad.arrayButtons.first { it.text == digit.toString() }.button.performClick()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        } finally {
            WalletManager.walletService = bound
            WalletManager.pinData.value = null
        }

        val end = Robolectric.buildActivity(EndEnrollmentActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitFor { shadowOf(end).peekNextStartedActivity() != null }
        assertEquals(ConnectionActivity::class.java.name, shadowOf(end).nextStartedActivity.component!!.className)
        // The device is enrolled and the steps' record is gone.
        assertTrue(PersistentStorage2.getBoolean("isEnrolled"))
        assertFalse(EnrollmentStateRepository().state.activateOnlineAuthentication)
        assertTrue(end.isFinishing)
        // The identifiers show the stored profile's: the Welritec account's e-mail for purchases,
        // the login's e-mail and phone for transfers.
        val identifiers = Robolectric.buildActivity(IdentifiersActivity::class.java, Intent(activity, IdentifiersActivity::class.java)).setup().get()
        waitFor { identifiers.binding.welritecIds.visibility == View.VISIBLE }
        assertEquals("autre.wallet@example.org", identifiers.binding.textViewIdWelritecPurchase.text.toString())
        assertEquals("autre@example.org\n0611111111", identifiers.binding.textViewIdWelritecTransfer.text.toString())
    }

    /** The screen made again (a rotation) keeps its step, which still reports to the screen's presenter. */
    @Test
    fun recreatedScreenKeepsItsStep() {
        StandInBackend.ensureStarted()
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
