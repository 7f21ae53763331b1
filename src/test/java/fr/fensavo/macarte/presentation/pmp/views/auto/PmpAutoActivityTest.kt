package fr.fensavo.macarte.presentation.pmp.views.auto

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.card.dao.EligibleWelritecCardDao
import app.card.repository.FingerprintCvmCallback
import app.ids.DecryptedStringWrapper
import app.payment.pmp.PmpAutoState
import app.payment.pmp.PmpAutoViewModel.PmpAutoAction
import app.payment.pmp.PmpAutoViewModel.PmpAutoUIState
import app.payment2.HceWallet
import app.payment2.ListResultHandler
import app.payment2.VoidCallbackWrapper
import app.cardlist.HceManager
import app.payment2.WalletManager
import app.payment2.WalletService
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.generic.broadcast.EventCause
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo
import com.cysafen.cbp.wallet.common.model.CardStatus
import com.cysafen.cbp.wallet.common.model.CvmType
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.model.HceAuthenticationRequired
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import fr.fensavo.macarte.presentation.pmp.PmpActivity
import fr.fensavo.macarteca.R
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PmpAutoActivityTest {

    private fun card(maskedPan: String, idelex: String, favorite: Boolean, order: Int) = EligibleWelritecCard(
        maskedPan, "D", Ifr.DEBIT, DecryptedStringWrapper("12/28"), false, true, false, favorite, "Visa Classic",
        DecryptedStringWrapper("account"), "tim", DecryptedStringWrapper(idelex), DecryptedStringWrapper("co-$idelex"),
        "product", "sheet", false, false, order, true, true, false, null, null, null, HceCardStatus.CL_READY, null, false
    )

    /** The engine's wallet as the engine binds it: the active card, ready to pay. */
    private val engineWallet = object : HceWallet {
        override fun setActiveCard(dcId: String, callback: VoidCallbackWrapper) = callback.onSuccess()
        override fun getActiveCardId(): String = "dc-1"
        override fun getCardList(handler: ListResultHandler) =
            handler.onResult(listOf(CardInfoHCE("dc-1", "c-1", "X0001", 5, CardStatus.CL_READY, "1234", listOf("CB"))))
    }

    /** The fingerprint checks the payment asked the engine for. */
    private val fingerprintChecks = mutableListOf<Pair<FingerprintCvmCallback, BiometricInfo>>()

    /** The engine's wallet service, as far as the payment uses it: the keypad's values and the fingerprint check. */
    private val engineService = Proxy.newProxyInstance(WalletService::class.java.classLoader, arrayOf(WalletService::class.java)) { _, method, args ->
        when (method.name) {
            "getChallenge" -> ByteArray(10) { it.toByte() }
            "verifyBiometric" -> fingerprintChecks.add(args[0] as FingerprintCvmCallback to args[1] as BiometricInfo).let { null }
            else -> null
        }
    } as WalletService

    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (condition()) return
            Thread.sleep(25)
        }
        assertTrue("condition not reached", condition())
    }

    @Before
    fun bindEngine() {
        // The wallet's card list is kept for the process (HceManager's cache): each test binds its own wallet.
        HceManager.cardCache.map.clear()
        // The application's own binding of the engine connects first; this wallet then takes its place.
        shadowOf(Looper.getMainLooper()).idle()
        WalletManager.hceWallet = engineWallet
        WalletManager.walletService = engineService
        runBlocking(Dispatchers.IO) {
            EligibleWelritecCardDao.synchronize(EWalletApplication.database.eligibleWelritecCardDao, listOf(card("497010xxxxxx1234", "X0001", true, 0)))
        }
    }

    @After
    fun unbindEngine() {
        WalletManager.hceWallet = null
        WalletManager.walletService = null
    }

    /** Opened as the engine opens it when the phone is held to a terminal. */
    private fun open(): PmpAutoActivity =
        Robolectric.buildActivity(PmpAutoActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PmpAutoActivity::class.java)).setup().get()

    private fun PmpAutoActivity.uiState() = (o0().state.value as PmpAutoState).uiState

    /**
     * The tap shows, with the active card found; the terminal asks for the fingerprint, which the
     * device's prompt checks through the engine; once confirmed, the payment the engine reports
     * shows with its amount.
     */
    @Test
    fun paysWithTheFingerprint() {
        val activity = open()
        waitFor { (activity.o0().state.value as PmpAutoState).activeCard != null }
        assertEquals(PmpAutoUIState.Initialized, activity.uiState())
        assertEquals(activity.getString(R.string.pmp_rapprocher_telephone), activity.requireViewById<TextView>(R.id.textViewAmount).text.toString())

        activity.o0().dispatch(PmpAutoAction.EvAuthRequiredReceived(HceAuthenticationRequired("dc-1", listOf(CvmType.FINGERPRINT), "8.00")))
        waitFor { fingerprintChecks.isNotEmpty() && activity.uiState() == PmpAutoUIState.WaitingFingerprint }
        assertEquals(activity, fingerprintChecks.single().second.fragmentActivity)
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is PmpAutoFingerPrintFragment }

        fingerprintChecks.single().first.onSuccess()
        waitFor { activity.uiState() == PmpAutoUIState.WaitingTAP }
        activity.o0().dispatch(PmpAutoAction.EvPayOkReceived("8,00 €"))
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is PmpTapToPayFragment && activity.uiState() == PmpAutoUIState.PayOK }
        waitFor { activity.requireViewById<View>(R.id.pmpTransactionAmount).visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.pmp_validation_soustitre, "8,00 €"),
            activity.requireViewById<TextView>(R.id.pmpTransactionAmount).text.toString())
    }

    /**
     * A payment refused at the terminal is retried from the error screen and then paid with the
     * fingerprint: the success stays on screen, and no manual payment opens 90 seconds later.
     */
    @Test
    fun aRetriedPaymentPaidWithTheFingerprintStaysPaid() {
        val activity = open()
        waitFor { (activity.o0().state.value as PmpAutoState).activeCard != null }
        activity.o0().dispatch(PmpAutoAction.EvAuthRequiredReceived(HceAuthenticationRequired("dc-1", listOf(CvmType.FINGERPRINT), "8.00")))
        waitFor { fingerprintChecks.size == 1 && activity.uiState() == PmpAutoUIState.WaitingFingerprint }
        fingerprintChecks.last().first.onSuccess()
        waitFor { activity.uiState() == PmpAutoUIState.WaitingTAP }
        activity.o0().dispatch(PmpAutoAction.EvPayKoReceived(EventCause.TRANSACTION_DATA_ERROR))
        waitFor { activity.uiState() == PmpAutoUIState.PayKO }

        activity.onRetry()
        waitFor { fingerprintChecks.size == 2 && activity.uiState() == PmpAutoUIState.WaitingFingerprint }
        fingerprintChecks.last().first.onSuccess()
        waitFor { activity.uiState() == PmpAutoUIState.WaitingTAP }
        activity.o0().dispatch(PmpAutoAction.EvPayOkReceived("8,00 €"))
        waitFor { activity.uiState() == PmpAutoUIState.PayOK }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91))
        assertEquals(PmpAutoUIState.PayOK, activity.uiState())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /**
     * A payment code that came too late shows the timeout, whose button brings the keypad back;
     * left 90 seconds without a code, the payment goes on in the manual payment screen.
     */
    @Test
    fun aPaymentThatTimesOutAsksForTheCodeThenGoesManual() {
        val activity = open()
        waitFor { activity.uiState() == PmpAutoUIState.Initialized }
        activity.o0().dispatch(PmpAutoAction.EvPINAuthError(Failure.Type.PAYMENT_TIMEOUT))
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is PmpAutoTimeoutFragment }

        activity.requireViewById<View>(R.id.buttonRestartBio).performClick()
        waitFor { activity.uiState() == PmpAutoUIState.WaitingPIN }
        val keypad = activity.requireViewById<FormRandomKeypad>(R.id.formRandomKeypad)
        waitFor { keypad.arrayButtons.all { it.button.isEnabled && it.text.isNotEmpty() } }

        activity.o0().dispatch(PmpAutoAction.Retry)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91))
        waitFor { activity.isFinishing }
        assertEquals(PmpActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
