package fr.fensavo.macarte.presentation.vad

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.biometric.BiometricManager
import app.card.dao.EligibleWelritecCardDao
import app.ids.DecryptedStringWrapper
import app.main.common.ui.vad.VadRepository
import app.main.common.ui.vad.VadStep
import backend.StandInBackend
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import fr.fensavo.macarteca.R
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class VadActivityTest {

    private lateinit var backend: StandInBackend

    private fun card(maskedPan: String, idelex: String, favorite: Boolean, vadEligible: Boolean, order: Int) = EligibleWelritecCard(
        maskedPan, "D", Ifr.DEBIT, DecryptedStringWrapper("12/28"), vadEligible, true, false, favorite, "Visa Classic",
        DecryptedStringWrapper("account"), "tim", DecryptedStringWrapper(idelex), DecryptedStringWrapper("co-$idelex"),
        "product", "sheet", false, false, order, true, true, false, null, null, null, HceCardStatus.UNDEFINED, null, false
    )

    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (condition()) return
            Thread.sleep(25)
        }
        assertTrue("condition not reached", condition())
    }

    /** The customer is logged in and the wallet holds their cards, as after a connection. */
    @Before
    fun logInWithCards() {
        backend = StandInBackend.ensureStarted()
        runBlocking(Dispatchers.IO) {
            EligibleWelritecCardDao.synchronize(EWalletApplication.database.eligibleWelritecCardDao, listOf(
                card("497010xxxxxx1234", "X0001", true, true, 0),
                card("513285xxxxxx5678", "X0002", false, false, 1)))
            val keypad = (EWalletSDK.authentication.getKeypad("ENRNE") as SDKResponse.Success).value
            val login = EnrollAuthenticationRequest("12345678901", "1357".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306")
                .apply { keypadId = keypad.keypadId }
            assertTrue(EWalletSDK.authentication.authenticate("ENRNE", login) is SDKResponse.Success)
        }
    }

    private fun open(transactionId: String): VadActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), VadActivity::class.java).putExtra("transaction", transactionId)
        return Robolectric.buildActivity(VadActivity::class.java, intent).setup().get()
    }

    /**
     * The purchase that the push names is shown with the card that may pay it; the code typed on
     * the backend's keypad confirms it (a wrong one is refused first), and the outcome shows.
     */
    @Test
    fun confirmsThePurchaseWithThePaymentCode() {
        val id = backend.newVadTransaction("13306", "12345678901", "Librairie Dupont", "49.90", 240_000)
        val activity = open(id)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentCardSelection) as VadCardSelectionFragment

        waitFor { activity.binding.vadSummaryFragmentLayout.visibility == View.VISIBLE && fragment.cards.isNotEmpty() }
        assertEquals(listOf("497010xxxxxx1234"), fragment.cards.map { it.maskedPan })
        assertEquals("Librairie Dupont", activity.requireViewById<TextView>(R.id.textViewMerchant).text.toString())
        assertEquals("49,90 EUR", activity.requireViewById<TextView>(R.id.textViewAmount).text.toString())
        // The header's title keeps clear of its cancel action.
        assertTrue(activity.appBarBinding.titleText.right <= activity.appBarBinding.backButton.left)

        activity.requireViewById<Button>(R.id.buttonConfirmVad).performClick()
        val keypad = activity.requireViewById<FormRandomKeypad>(R.id.formRandomKeypad)
        val form = activity.requireViewById<FormCustomCode>(R.id.formCustomCode)
        waitFor { activity.binding.vadMpinFragmentLayout.visibility == View.VISIBLE && keypad.arrayButtons.all { it.button.visibility == View.VISIBLE } }
        val firstKeypad = activity.viewModel.vadStateFlow.value.keypad

        fun type(code: String) = code.forEach { digit -> keypad.arrayButtons.first { it.text == digit.toString() }.button.performClick() }
        type("0000")
        waitFor {
            form.errorDisplayed && activity.viewModel.vadStateFlow.value.keypad.let { it != null && it !== firstKeypad } &&
                keypad.arrayButtons.all { it.button.visibility == View.VISIBLE }
        }
        type("1357")
        waitFor { activity.binding.vadPaymentFragmentLayout.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.vad_paiement_confirme, "Librairie Dupont"),
            activity.requireViewById<TextView>(R.id.textViewActionWithDetail).text.toString())
    }

    /** Refusing the purchase asks first, then the refusal reaches the backend and the screen closes. */
    @Test
    fun cancelsThePurchaseOnTheBackend() {
        val id = backend.newVadTransaction("13306", "12345678901", "Boutique", "12.00", 240_000)
        val activity = open(id)
        waitFor { activity.binding.vadSummaryFragmentLayout.visibility == View.VISIBLE }

        activity.requireViewById<TextView>(R.id.textViewDenyVad).performClick()
        waitFor { activity.binding.fragmentCancelVad.visibility == View.VISIBLE }
        activity.requireViewById<Button>(R.id.buttonConfirmCancelVad).performClick()
        waitFor { activity.viewModel.vadStateFlow.value.step == VadStep.CANCELED }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(activity.isFinishing)
        assertEquals("CANCELED", (runBlocking { VadRepository().getTransaction(id) } as SDKResponse.Success).value.status)
    }

    /** Left unanswered past its delay, the purchase hands over to the delay screen, which names the merchant. */
    @Test
    fun opensTheDelayScreenWhenThePurchaseWaitedTooLong() {
        val id = backend.newVadTransaction("13306", "12345678901", "Magasin", "5.00", 1_500)
        val activity = open(id)
        waitFor { activity.binding.vadSummaryFragmentLayout.visibility == View.VISIBLE }

        waitFor { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(VadDelayReachedActivity::class.java.name, next.component!!.className)
        assertEquals("Magasin", next.getStringExtra("MERCHANT_NAME"))
    }

    /** The keypad's fingerprint key asks for the fingerprint; once the device's prompt matches it, the purchase is confirmed. */
    @Test
    fun confirmsThePurchaseWithTheFingerprint() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager::class.java)
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(true)
        Shadow.extract<ShadowBiometricManager>(manager).setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        val id = backend.newVadTransaction("13306", "12345678901", "Librairie Dupont", "20.00", 240_000)
        val activity = open(id)
        waitFor { activity.binding.vadSummaryFragmentLayout.visibility == View.VISIBLE }
        activity.requireViewById<Button>(R.id.buttonConfirmVad).performClick()
        val keypad = activity.requireViewById<FormRandomKeypad>(R.id.formRandomKeypad)
        waitFor { keypad.arrayButtons.all { it.button.visibility == View.VISIBLE } }

        keypad.formKeypadBinding.buttonFingerprint.button.performClick()
        waitFor { activity.binding.vadBioFragmentLayout.visibility == View.VISIBLE && ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()

        waitFor { activity.binding.vadPaymentFragmentLayout.visibility == View.VISIBLE }
        assertEquals("CONFIRMED", (runBlocking { VadRepository().getTransaction(id) } as SDKResponse.Success).value.status)
    }
}
