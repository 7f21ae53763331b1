/*
 * Drives the enrolment with Robolectric to the payment-code step and checks the fingerprint path:
 * the legal mentions, their acceptance, the fingerprint dialog, then a recognised finger. A
 * java.lang.reflect.Proxy implementing WalletService answers calls by method name and records each
 * authenticate argument in activated, which the test reads to see what was activated. The proxy
 * goes onto WalletManager only after the step is shown, together with pinData set to true, and
 * @After clears both.
 */
package fr.fensavo.macarte.presentation.enrollment.paymentcodecreation

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import app.payment2.WalletManager
import app.payment2.WalletService
import backend.StandInBackend
import com.cysafen.cbp.wallet.common.model.CvmType
import enrollment.EnrollmentPresenter
import enrollment.EnrollmentStep
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.enrollment.EnrollmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FingerprintAuthenticationDialogFragmentTest {

    /** The CVMs the engine's wallet service was asked to activate. */
    private val activated = mutableListOf<Any?>()

    /**
     * Any method not matched returns null; getChallenge gives ten bytes each equal to its index,
     * and authenticate appends its first argument to activated.
     */
    private val engine = Proxy.newProxyInstance(WalletService::class.java.classLoader, arrayOf(WalletService::class.java)) { _, method, args ->
        when (method.name) {
            "getChallenge" -> ByteArray(10) { it.toByte() }
            "getWalletId" -> "wallet-1"
            "authenticate" -> { activated += args[0]; null }
            else -> null
        }
    } as WalletService

    /**
     * WalletManager's fields are reached statically and outlive the test, so they are reset here.
     */
    @After
    fun unbind() {
        WalletManager.walletService = null
        WalletManager.pinData.value = null
    }

    /**
     * On the payment-code step the fingerprint offer leads to the legal mentions; once they are
     * accepted the fingerprint dialog opens, and a recognised fingerprint asks the engine to
     * activate the fingerprint as a CVM, then the dialog closes.
     */
    @Test
    fun acceptedLegalMentionsThenRecognisedFingerprintActivateTheFingerprint() {
        StandInBackend.ensureStarted()
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(EnrollmentActivity::class.java, Intent(context, EnrollmentActivity::class.java)).setup().get()
        val presenter = activity.presenter!!
        // proceed() moves on from WELRITEC_CREATION; the cast below fails unless the next fragment
        // shown is PaymentCodeCreationFragment.
        EnrollmentPresenter.goToStep(presenter, EnrollmentStep.WELRITEC_CREATION, null)
        presenter.proceed()
        idle(400)
        val step = activity.supportFragmentManager.findFragmentById(R.id.fragmentEnrollment) as PaymentCodeCreationFragment
        WalletManager.walletService = engine
        WalletManager.pinData.value = true
        idle(100)

        // The fingerprint offer's "activate" button (its bottom sheet shows only with an NFC
        // adapter, which this host lacks), then the legal mentions.
        step.setLegalMentionsEnabled(true)
        idle(100)
        // The legal mentions are read from the most recently shown dialog, so no other dialog may
        // open between the call above and this line.
        val legal: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.generique_bio_mentionsJuridiques_descriptif),
            legal.findViewById<TextView>(R.id.textViewFingerPrintLegalNoticesDescription)!!.text.toString())
        legal.findViewById<Button>(R.id.buttonFingerPrintLegalNoticesAccept)!!.performClick()
        idle(100)

        val dialog = step.childFragmentManager.findFragmentByTag("fingerprint_dialog") as FingerprintAuthenticationDialogFragment
        assertTrue(dialog.isVisible)
        // Accepting the legal mentions opens the dialog but does not yet call authenticate.
        assertTrue(activated.isEmpty())

        // The sensor recognised the finger.
        dialog.onFingerprintSuccess()
        idle(100)
        assertEquals(activity.getString(R.string.enrolement_code_touch_id_popup_scan_ok),
            dialog.requireView().findViewById<TextView>(R.id.fingerprintStatus)!!.text.toString())
        // A further second of main-looper time passes before the dialog is expected to be gone and
        // authenticate to have been called exactly once, with CvmType.FINGERPRINT.
        idle(1000)
        assertEquals(listOf<Any?>(CvmType.FINGERPRINT), activated)
        assertNull(step.childFragmentManager.findFragmentByTag("fingerprint_dialog"))
        assertNotNull(WalletManager.walletClient)
    }

    /**
     * Advances the main looper's clock by millis and runs every task due by then, so delayed posts
     * fire.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}
