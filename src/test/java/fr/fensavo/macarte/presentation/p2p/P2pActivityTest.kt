package fr.fensavo.macarte.presentation.p2p

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.card.dao.EligibleWelritecCardDao
import app.ids.DecryptedStringWrapper
import app.macarte.core.data.p2p.P2pRepository
import app.macarte.core.domain.card.model.CardInfo
import gca.caps.ewallet.sdk.model.p2p.P2pTransferStatus
import app.macarte.core.data.p2p.model.P2pTransaction
import app.payment.TransactionStatus
import backend.StandInBackend
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.R
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout
import fr.fensavo.macarte.presentation.form_ui.FormNumericKeypad
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import fr.fensavo.macarte.presentation.p2p.finalization.P2pFinalizationActivity
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class P2pActivityTest {

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("not reached: $what", condition())
    }

    private fun card(idelco: String, order: Int, label: String) = EligibleWelritecCard(
        "497010xxxxxx12$order$order", "D", Ifr.DEBIT, DecryptedStringWrapper("12/28"), true, true, true, order == 0, label,
        DecryptedStringWrapper("A$idelco"), "tim", DecryptedStringWrapper("X$idelco"), DecryptedStringWrapper(idelco),
        "product", "sheet", false, false, order, true, true, false, null, null, null, HceCardStatus.UNDEFINED, null, false
    )

    private fun P2pActivity.shown(step: P2pStep) = findViewById<View>(step.layoutId)?.visibility == View.VISIBLE

    /**
     * A transfer from the start of the P2P screen to its payment: the account picked among two, the
     * amount on the keypad, a customer's mobile number typed in the search (the backend finds it),
     * the beneficiary's name, a reason, the summary, the payment code on the backend's keypad; the
     * transfer is created on the backend and handed to the finalization, which pays it.
     */
    @Test
    fun sendsATransferFromTheAccountToThePayment() {
        StandInBackend.ensureStarted()
        runBlocking {
            val keypad = (EWalletSDK.authentication.getKeypad("ENRNE") as SDKResponse.Success).value
            val login = EnrollAuthenticationRequest("12345678901", "1357".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306")
                .apply { keypadId = keypad.keypadId }
            assertTrue(EWalletSDK.authentication.authenticate("ENRNE", login) is SDKResponse.Success)
            kotlinx.coroutines.withContext(Dispatchers.IO) {
                EligibleWelritecCardDao.synchronize(EWalletApplication.database.eligibleWelritecCardDao,
                    listOf(card("CB001", 0, "Visa Classic"), card("CB002", 1, "Mastercard Gold")))
            }
        }

        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(P2pActivity::class.java, Intent(app, P2pActivity::class.java)).setup().get()

        // The account
        waitFor("accounts") { activity.findViewById<RecyclerView>(R.id.recyclerViewP2pAccountSelection)?.childCount == 2 }
        val account = activity.requireViewById<RecyclerView>(R.id.recyclerViewP2pAccountSelection).getChildAt(1)
        val label = account.requireViewById<TextView>(R.id.textViewP2pAccountLabel).text.toString()
        account.performClick()
        activity.requireViewById<Button>(R.id.buttonP2pConfirmAccountSelect).performClick()

        // The amount
        waitFor("amount") { activity.shown(P2pStep.AMOUNT) }
        val keypad = activity.requireViewById<FormNumericKeypad>(R.id.formNumericKeypad)
        for (digit in "30") keypad.arrayButtons.first { it.text == digit.toString() }.button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("30", activity.requireViewById<EditText>(R.id.editTextP2pAmount).text.toString())
        assertTrue(keypad.buttonLoginForm.isEnabled)
        keypad.buttonLoginForm.performClick()

        // The beneficiary: a mobile number typed, which the backend finds
        waitFor("contact") { activity.shown(P2pStep.CONTACT) }
        activity.requireViewById<FormEditTextLayout>(R.id.editTextP2pContactSearch).editText.setText("06 11 11 11 11")
        val contacts = activity.requireViewById<RecyclerView>(R.id.recyclerViewContactsList)
        waitFor("search result") { contacts.childCount == 1 }
        contacts.getChildAt(0).performClick()

        // Not a contact: a name is given
        waitFor("name") { activity.shown(P2pStep.ADD_CONTACT_NAME) }
        activity.requireViewById<FormEditTextLayout>(R.id.formEditTextContactFirstName).text = "Jean"
        activity.requireViewById<FormEditTextLayout>(R.id.formEditTextContactName).text = "Autre"
        activity.requireViewById<Button>(R.id.buttonP2pAddContactName).performClick()

        // The reason
        waitFor("reason") { activity.shown(P2pStep.REASON) }
        activity.requireViewById<EditText>(R.id.editTextP2pReason).setText("Courses")
        activity.requireViewById<Button>(R.id.buttonP2pAddReason).performClick()

        // The summary
        waitFor("summary") { activity.shown(P2pStep.SUMMARY) }
        waitFor("summary filled") { activity.requireViewById<TextView>(R.id.textViewClientName).text.isNotEmpty() }
        assertEquals("Jean Autre", activity.requireViewById<TextView>(R.id.textViewClientName).text.toString())
        assertEquals("0611111111", activity.requireViewById<Button>(R.id.buttonP2pClient).text.toString())
        assertEquals(label, activity.requireViewById<TextView>(R.id.textViewAccount).text.toString())
        assertEquals("Courses", activity.requireViewById<Button>(R.id.buttonP2pReason).text.toString())
        activity.requireViewById<Button>(R.id.buttonValidateP2p).performClick()

        // The payment code, on the backend's keypad
        waitFor("validation") { activity.shown(P2pStep.VALIDATION) }
        val codeKeypad = activity.requireViewById<FormRandomKeypad>(R.id.formRandomKeypad)
        waitFor("keypad") { codeKeypad.arrayButtons.all { it.text.isNotEmpty() } }
        for (digit in "1357") codeKeypad.arrayButtons.first { it.text == digit.toString() }.button.performClick()
        waitFor("transfer handed on") { activity.isFinishing }

        // Besides the contacts permission's request, the finalization was started.
        val finalization = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component?.className == P2pFinalizationActivity::class.java.name }
        val transaction = finalization.getParcelableExtra<P2pTransaction>("transaction")!!
        assertEquals(3000, transaction.amount)
        assertEquals("Courses", finalization.getStringExtra("reason"))

        val paid = Robolectric.buildActivity(P2pFinalizationActivity::class.java, finalization).setup().get()
        waitFor("paid") { paid.requireViewById<View>(R.id.imageViewClose).visibility == View.VISIBLE }
        assertEquals(TransactionStatus.ACCEPTED, (runBlocking { P2pRepository().getStatus(transaction.transactionId) } as SDKResponse.Success).value)
    }

    /**
     * A landline number typed as the beneficiary can't be sent to: the backend says so, and the
     * selection dialog opens with that error instead of going on; closing it stays on the search.
     */
    @Test
    fun aLandlineNumberIsRefusedInTheSelectionDialog() {
        StandInBackend.ensureStarted()
        runBlocking {
            val keypad = (EWalletSDK.authentication.getKeypad("ENRNE") as SDKResponse.Success).value
            val login = EnrollAuthenticationRequest("12345678901", "1357".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306")
                .apply { keypadId = keypad.keypadId }
            assertTrue(EWalletSDK.authentication.authenticate("ENRNE", login) is SDKResponse.Success)
            kotlinx.coroutines.withContext(Dispatchers.IO) {
                EligibleWelritecCardDao.synchronize(EWalletApplication.database.eligibleWelritecCardDao, listOf(card("CB001", 0, "Visa Classic")))
            }
        }
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(P2pActivity::class.java, Intent(app, P2pActivity::class.java)).setup().get()

        // One card: the flow opens on the amount.
        waitFor("amount") { activity.shown(P2pStep.AMOUNT) }
        val keypad = activity.requireViewById<FormNumericKeypad>(R.id.formNumericKeypad)
        keypad.arrayButtons.first { it.text == "5" }.button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        keypad.buttonLoginForm.performClick()

        waitFor("contact") { activity.shown(P2pStep.CONTACT) }
        activity.requireViewById<FormEditTextLayout>(R.id.editTextP2pContactSearch).editText.setText("01 23 45 67 89")
        val contacts = activity.requireViewById<RecyclerView>(R.id.recyclerViewContactsList)
        waitFor("search result") { contacts.childCount == 1 }
        contacts.getChildAt(0).performClick()

        val contactFragment = activity.supportFragmentManager.fragments.first { it is fr.fensavo.macarte.presentation.p2p.contact.P2pContactFragment }
        waitFor("dialog") { contactFragment.childFragmentManager.findFragmentByTag("dialog")?.view != null }
        val dialog = contactFragment.childFragmentManager.findFragmentByTag("dialog")!!
        assertEquals(activity.getString(R.string.p2p_destinataire_erreurNumFixe_titre),
            dialog.requireView().requireViewById<TextView>(R.id.textViewPopinContactTitle).text.toString())
        dialog.requireView().requireViewById<Button>(R.id.buttonCloseSelection).performClick()
        waitFor("dialog closed") { contactFragment.childFragmentManager.findFragmentByTag("dialog") == null }
        assertTrue(activity.shown(P2pStep.CONTACT))
        assertTrue(!activity.shown(P2pStep.ADD_CONTACT_NAME))
    }

    /**
     * Once the transfers paid today leave 100 € of the day's ceiling, an amount over it shows the
     * error with its link, which opens the ceilings' information: what was sent today and what can
     * still be sent. Its arrow goes back to the amount.
     */
    @Test
    fun anAmountOverWhatTheDayLeavesOpensTheCeilingInformation() {
        StandInBackend.ensureStarted()
        val repository = P2pRepository()
        runBlocking {
            val keypad = (EWalletSDK.authentication.getKeypad("ENRNE") as SDKResponse.Success).value
            val login = EnrollAuthenticationRequest("12345678901", "1357".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306")
                .apply { keypadId = keypad.keypadId }
            assertTrue(EWalletSDK.authentication.authenticate("ENRNE", login) is SDKResponse.Success)
            // 400 € of the day's 500 € sent, in two transfers under one transfer's ceiling.
            for (cents in listOf(30000, 10000)) {
                val transfer = (repository.createTransaction("Autre Client", null, "0611111111", cents, "", true) as SDKResponse.Success).value
                assertEquals(P2pTransferStatus.ACCEPTED, (repository.transfer(transfer, CardInfo("CB001", "497010xxxxxx1234", "Visa Classic", "ACB001")) as SDKResponse.Success).value)
            }
            kotlinx.coroutines.withContext(Dispatchers.IO) {
                EligibleWelritecCardDao.synchronize(EWalletApplication.database.eligibleWelritecCardDao, listOf(card("CB001", 0, "Visa Classic")))
            }
        }
        val activity = Robolectric.buildActivity(P2pActivity::class.java, Intent(RuntimeEnvironment.getApplication(), P2pActivity::class.java)).setup().get()

        waitFor("amount") { activity.shown(P2pStep.AMOUNT) }
        val keypad = activity.requireViewById<FormNumericKeypad>(R.id.formNumericKeypad)
        for (digit in "150") keypad.arrayButtons.first { it.text == digit.toString() }.button.performClick()
        val link = activity.requireViewById<TextView>(R.id.textViewP2pLink)
        waitFor("ceiling error") { link.visibility == View.VISIBLE }
        assertTrue(!keypad.buttonLoginForm.isEnabled)
        link.performClick()

        waitFor("ceiling information") { activity.shown(P2pStep.CEILING_INFO) && activity.requireViewById<TextView>(R.id.availableAmount).text.isNotEmpty() }
        assertEquals(activity.getString(R.string.p2p_plafond_envoyeAujourdhui, "400,00"), activity.requireViewById<TextView>(R.id.textViewSendDaily).text.toString())
        assertEquals(activity.getString(R.string.p2p_plafond_sommeRestante, "100,00"), activity.requireViewById<TextView>(R.id.availableAmount).text.toString())
        assertEquals(View.VISIBLE, activity.appBarBinding.backArrow.visibility)
        activity.appBarBinding.backArrow.performClick()
        waitFor("back to the amount") { !activity.shown(P2pStep.CEILING_INFO) }
        assertTrue(activity.shown(P2pStep.AMOUNT))
    }
}
