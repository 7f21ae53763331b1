package fr.fensavo.macarte.presentation.pmp

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.RadioButton
import androidx.viewpager.widget.ViewPager
import app.payment2.CardScheme
import com.cysafen.cbp.generic.broadcast.EventCause
import fr.fensavo.macarte.presentation.pmp.views.PmpPaymentErrorFragment
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.card.dao.EligibleWelritecCardDao
import app.codec.PersistentStorage2
import app.codec.enableFlag
import app.ids.DecryptedStringWrapper
import app.payment.pmp.PmpCoordinatorViewModel.PmpAction
import app.payment.pmp.PmpCoordinatorViewModel.PmpUIState
import app.payment.pmp.PmpState
import app.payment2.HceWallet
import app.payment2.ListResultHandler
import app.payment2.VoidCallbackWrapper
import app.cardlist.HceManager
import app.card.repository.FingerprintCvmCallback
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo
import android.widget.Button
import app.payment2.WalletManager
import app.payment2.WalletService
import java.lang.reflect.Proxy
import com.cysafen.cbp.wallet.common.model.CardStatus
import com.cysafen.cbp.wallet.common.model.CvmType
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.model.HceAuthenticationRequired
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import fr.fensavo.macarteca.R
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
class PmpActivityTest {

    private fun card(maskedPan: String, idelex: String, favorite: Boolean, order: Int) = EligibleWelritecCard(
        maskedPan, "D", Ifr.DEBIT, DecryptedStringWrapper("12/28"), false, true, false, favorite, "Visa Classic",
        DecryptedStringWrapper("account"), "tim", DecryptedStringWrapper(idelex), DecryptedStringWrapper("co-$idelex"),
        "product", "sheet", false, false, order, true, true, false, null, null, null, HceCardStatus.CL_READY, null, false
    )

    /** The engine's wallet as the engine binds it: two cards ready to pay. */
    private val engineWallet = object : HceWallet {
        override fun setActiveCard(dcId: String, callback: VoidCallbackWrapper) = callback.onSuccess()
        override fun getActiveCardId(): String = "dc-1"
        override fun getCardList(handler: ListResultHandler) = handler.onResult(listOf(
            CardInfoHCE("dc-1", "c-1", "X0001", 5, CardStatus.CL_READY, "1234", listOf("CB")),
            CardInfoHCE("dc-2", "c-2", "X0002", 5, CardStatus.CL_READY, "5678", listOf("MASTERCARD", "VISA"))))
    }

    /** The other calls the payment made to the engine's wallet service. */
    private val walletCalls = mutableListOf<String>()

    /** The PIN codes that reached the engine's payment call. */
    private val payments = mutableListOf<ByteArray>()

    /** The fingerprint checks the payment asked the engine for. */
    private val fingerprintChecks = mutableListOf<Pair<FingerprintCvmCallback, BiometricInfo>>()

    /** The engine's wallet service, as far as the payment uses it: the keypad's values and the payment. */
    private val engineService = Proxy.newProxyInstance(WalletService::class.java.classLoader, arrayOf(WalletService::class.java)) { _, method, args ->
        when (method.name) {
            "getChallenge" -> ByteArray(10) { (9 - it).toByte() }
            "startContactlessPayment" -> payments.add(args[0] as ByteArray).let { null }
            "cancelPayment" -> walletCalls.add("cancelPayment").let { null }
            "updateCard" -> walletCalls.add("updateCard ${args[0]} ${args[1]}").let { null }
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
    fun storeCards() {
        // The wallet's card list is kept for the process (HceManager's cache): each test binds its own wallet.
        HceManager.cardCache.map.clear()
        // The application's own binding of the engine connects first; this wallet then takes its place.
        shadowOf(Looper.getMainLooper()).idle()
        WalletManager.hceWallet = engineWallet
        WalletManager.walletService = engineService
        runBlocking(Dispatchers.IO) {
            EligibleWelritecCardDao.synchronize(EWalletApplication.database.eligibleWelritecCardDao, listOf(
                card("497010xxxxxx1234", "X0001", true, 0),
                card("513285xxxxxx5678", "X0002", false, 1)))
        }
    }

    @After
    fun unbindEngine() {
        WalletManager.hceWallet = null
        WalletManager.walletService = null
    }

    /**
     * Opened from the notification the app posts when a fingerprint payment can't be made, the
     * screen shows the cards that can pay; asked by the engine for the payment code, it shows the
     * keypad shuffled from the wallet's values, and the code typed reaches the engine's payment
     * call; the payment the engine reports shows with its amount.
     */
    @Test
    fun paysWithThePaymentCode() {
        val application = RuntimeEnvironment.getApplication()
        runBlocking { enableFlag() }
        val notifications = shadowOf(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor { notifications.allNotifications.isNotEmpty() }
        val intent = shadowOf(notifications.allNotifications.last().contentIntent).savedIntent
        assertEquals(PmpActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(PmpActivity::class.java, intent).setup().get()
        val cards = activity.supportFragmentManager.findFragmentById(R.id.fragmentCardSelection) as PmpCardSelectionFragment
        waitFor { cards.cards.isNotEmpty() }
        assertEquals(listOf("497010xxxxxx1234", "513285xxxxxx5678"), cards.cards.map { it.maskedPan })
        assertEquals("MANUAL", PersistentStorage2.load("lastPMP"))
        val viewModel = activity.viewModel
        assertEquals(PmpUIState.InitPmp, (viewModel.state.value as PmpState).uiState)

        // The engine asks for the cardholder's code at the terminal.
        viewModel.dispatch(PmpAction.EvAuthRequiredReceived(HceAuthenticationRequired("dc-1", listOf(CvmType.MOBILE_PIN), "12.50")))
        val keypad = activity.requireViewById<FormRandomKeypad>(R.id.formRandomKeypad)
        waitFor {
            activity.requireViewById<View>(R.id.pmpMpinFragmentLayout).visibility == View.VISIBLE &&
                keypad.arrayButtons.all { it.button.isEnabled }
        }
        // The code 1357, typed on the keys that the wallet's values shuffled.
        val keys = "1357".map { digit -> keypad.arrayButtons.first { it.text == digit.toString() } }
        keys.forEach { it.button.performClick() }
        waitFor { payments.isNotEmpty() }
        assertEquals(keys.map { it.tag }, payments.single().toList())
        assertEquals(false, (viewModel.state.value as PmpState).uiEnabled)

        // The engine reports the payment made.
        viewModel.dispatch(PmpAction.EvPayOkReceived("12,50 €"))
        waitFor { activity.requireViewById<View>(R.id.pmpPaymentFragmentLayout).visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.pmp_validation_soustitre, "12,50 €"),
            activity.requireViewById<TextView>(R.id.pmpTransactionAmount).text.toString())
    }

    private fun open(): PmpActivity {
        val activity = Robolectric.buildActivity(PmpActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PmpActivity::class.java))
            .setup().get()
        val cards = activity.supportFragmentManager.findFragmentById(R.id.fragmentCardSelection) as PmpCardSelectionFragment
        waitFor { cards.cards.size == 2 }
        return activity
    }

    /**
     * On the card with two schemes, waiting at the terminal, the schemes are offered: the payment
     * in progress is cancelled, and the scheme chosen is sent to the wallet for the card.
     */
    @Test
    fun theSchemeChosenIsSentForTheCard() {
        val activity = open()
        val viewModel = activity.viewModel
        activity.requireViewById<ViewPager>(R.id.pagerCardSelection).currentItem = 1
        waitFor { (viewModel.state.value as PmpState).currentCardPosition == 1 }
        viewModel.dispatch(PmpAction.EvAuthRequiredReceived(HceAuthenticationRequired("dc-2", listOf(CvmType.MOBILE_PIN), "3.00")))
        viewModel.dispatch(PmpAction.EvPINAuthOK)
        waitFor { (viewModel.state.value as PmpState).uiState == PmpUIState.WaitingTAP }

        activity.requireViewById<View>(R.id.buttonSchemes).performClick()
        val payment = activity.supportFragmentManager.findFragmentById(R.id.pmpPaymentFragment) as PmpPaymentFragment
        waitFor { payment.schemeSheet?.adapter?.childCount == 2 }
        assertEquals(listOf("cancelPayment"), walletCalls)
        val visa = payment.schemeSheet!!.adapter!!.getChildAt(1) as RadioButton
        assertEquals(activity.getString(R.string.pmp_select_scheme_visa), visa.text.toString())
        visa.performClick()
        waitFor { walletCalls.size == 2 }
        assertEquals("updateCard dc-2 VISA", walletCalls[1])
        assertEquals(CardScheme.VISA, (viewModel.state.value as PmpState).preferredScheme)
    }

    /** A payment that the engine reports refused shows the error, whose retry asks for the CVM again. */
    @Test
    fun aRefusedPaymentShowsTheErrorWithItsRetry() {
        val activity = open()
        activity.viewModel.dispatch(PmpAction.EvPayKoReceived(EventCause.values().first { it != EventCause.RF_LINK_LOSS_DURING_PAYMENT }))
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.linearLayoutBottomSheetPmp2) is PmpPaymentErrorFragment }
        assertEquals(activity.getString(R.string.pmp_erreur_echec_paiement_transaction_message),
            activity.requireViewById<TextView>(R.id.textViewReasonFail).text.toString())

        activity.requireViewById<View>(R.id.textViewRetry).performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.linearLayoutBottomSheetPmp2) == null }
    }

    /**
     * Asked by the engine for the fingerprint, the screen first invites to pay with it; accepted,
     * the device's prompt checks it through the engine, and once confirmed the payment waits at
     * the terminal.
     */
    @Test
    fun paysWithTheFingerprintAfterItsInvite() {
        val activity = open()
        activity.viewModel.dispatch(PmpAction.EvAuthRequiredReceived(HceAuthenticationRequired("dc-1", listOf(CvmType.FINGERPRINT), "12.50")))
        waitFor { activity.secondSheet?.isShowing == true }
        activity.secondSheet!!.findViewById<Button>(R.id.activateBioButton)!!.performClick()

        waitFor { fingerprintChecks.isNotEmpty() && activity.requireViewById<View>(R.id.globalLayoutPmpFingerprint).visibility == View.VISIBLE }
        assertEquals(activity, fingerprintChecks.single().second.fragmentActivity)
        assertTrue(PersistentStorage2.getBoolean("pmp_invite_bio_bottom"))
        fingerprintChecks.single().first.onSuccess()
        waitFor { (activity.viewModel.state.value as PmpState).uiState == PmpUIState.WaitingTAP }
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.pmpPaymentFragmentLayout).visibility)
    }
}
