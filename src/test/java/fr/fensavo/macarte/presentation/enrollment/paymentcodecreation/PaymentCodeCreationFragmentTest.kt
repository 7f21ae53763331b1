package fr.fensavo.macarte.presentation.enrollment.paymentcodecreation

import android.content.Intent
import android.os.Looper
import android.view.View
import app.codec.PersistentStorage2
import app.payment2.WalletManager
import app.payment2.WalletService
import app.card.repository.FingerprintCvmCallback
import backend.StandInBackend
import enrollment.EnrollmentPresenter
import enrollment.EnrollmentStep
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout
import fr.fensavo.macarte.presentation.enrollment.EnrollmentActivity
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import fr.fensavo.macarte.presentation.home.endEnrollment.EndEnrollmentActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PaymentCodeCreationFragmentTest {

    /** What the engine's wallet service was asked to assign. */
    private val assigned = mutableListOf<Map<*, *>>()

    /**
     * The engine's wallet service as far as this screen calls it: its keypad challenge and the CVM
     * assignment, which it accepts. The engine in the build stops at its keypad challenge here
     * (SecurePreferences' hidden reflective names, README).
     */
    private val engine = Proxy.newProxyInstance(WalletService::class.java.classLoader, arrayOf(WalletService::class.java)) { _, method, args ->
        when (method.name) {
            "getChallenge" -> ByteArray(10) { (9 - it).toByte() }
            "getWalletId" -> "wallet-1"
            "submitForm" -> { assigned += args[1] as Map<*, *>; (args[2] as FingerprintCvmCallback).onSuccess(); null }
            else -> null
        }
    } as WalletService

    @After
    fun unbind() {
        WalletManager.walletService = null
        WalletManager.pinData.value = null
    }

    /**
     * After the Welritec account, the enrolment asks for the payment code once the engine asks for
     * the mobile PIN: a sequence is refused, the code typed twice goes to the engine as the mobile
     * PIN, and the end of the enrolment follows.
     */
    @Test
    fun codeTypedTwiceIsAssignedThenTheEnrollmentEnds() {
        StandInBackend.ensureStarted()
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(EnrollmentActivity::class.java, Intent(context, EnrollmentActivity::class.java)).setup().get()
        val presenter = activity.presenter!!
        EnrollmentPresenter.goToStep(presenter, EnrollmentStep.WELRITEC_CREATION, null)
        presenter.proceed()
        idle(400)
        val step = activity.supportFragmentManager.findFragmentById(R.id.fragmentEnrollment) as PaymentCodeCreationFragment
        assertEquals(EnrollmentStep.PAYMENT_CODE, presenter.currentStep)
        val binding = step.binding!!
        val keypad = binding.errorTitleText as FormRandomKeypad
        val code = binding.errorMessageText as FormCustomCode
        // The keypad waits for the engine.
        assertEquals(View.INVISIBLE, keypad.visibility)

        WalletManager.walletService = engine
        WalletManager.pinData.value = true
        idle(100)
        assertEquals(View.VISIBLE, keypad.visibility)
        fun type(digits: String) {
            for (digit in digits) keypad.arrayButtons.first { it.text == digit.toString() }.button.performClick()
            idle(100)
        }

        type("1234")
        assertEquals(activity.getString(R.string.enrolement_code_erreur_invalide_suite), code.binding.textViewErrorFormCustom.text.toString())
        idle(1400)
        type("1357")
        assertEquals(activity.getString(R.string.enrolement_code_confirmation_titre), (binding.headerView as CrunchySimpleHeaderLayout).binding.label.text.toString())
        // The squares emptied for the confirmation stay empty once the first code's dots are due.
        idle(600)
        assertTrue(code.binding.run { listOf(editText2, editText3, editText4, editText5) }.all { it.text.isEmpty() })
        type("1357")

        // The engine got the keys' values (its own challenge), not the digits shown.
        assertEquals(1, assigned.size)
        val challenge = ByteArray(10) { (9 - it).toByte() }
        assertArrayEquals("1357".map { d -> keypad.arrayButtons.first { it.text == d.toString() }.tag }.toByteArray(), assigned[0]["MOBILE_PIN"] as ByteArray)
        assertTrue("1357".all { d -> keypad.arrayButtons.first { it.text == d.toString() }.tag == challenge[d - '0'] })
        assertTrue(PersistentStorage2.getBoolean("is_mpin_compatible"))
        assertEquals(EndEnrollmentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}
