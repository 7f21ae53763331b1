package fr.fensavo.macarte.presentation.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import app.cardlist.CardsRepository
import app.card.dao.EligibleWelritecCardDao
import app.ids.DecryptedStringWrapper
import app.result.ApiResult
import app.result.CardsSuccess
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.model.card.AlertType
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import fr.fensavo.macarte.data.model.card.VallaRa
import fr.fensavo.macarte.data.model.card.VallaRaAlerts
import fr.fensavo.macarte.data.model.card.VallaRaLimits
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.wallet.alert.Alert
import gca.caps.ewallet.sdk.model.wallet.alert.AlertUpdateRequest
import gca.caps.ewallet.sdk.model.wallet.alert.TopAlert
import gca.caps.ewallet.sdk.model.wallet.card.EligibleCardsResponse
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import gca.caps.ewallet.sdk.model.wallet.alert.AlertType as SdkAlertType

/** The time the wallet gives its alerts (a fixed offset: no time-zone rules are loaded here). */
private val UPDATED = OffsetDateTime.of(2026, 12, 1, 10, 0, 0, 0, ZoneOffset.UTC)

@RunWith(RobolectricTestRunner::class)
class AlertThresholdsActivityTest {

    /** The wallet's side of the alerts, which the payment engine's HceManager calls in the app. */
    private class WalletAlerts : CardsRepository {
        val alerts = linkedMapOf<String, Alert>()
        val updates = mutableListOf<String>()
        override suspend fun loadCardsHce(eventCode: EWalletSDK.EventCode, sdkVersion: String): ApiResult<List<Alert>> =
            CardsSuccess(alerts.filterKeys { it.startsWith("$sdkVersion/") }.values.toList())
        override suspend fun updateAlert(eventCode: EWalletSDK.EventCode, payload: AlertUpdateRequest): ApiResult<Unit> {
            updates += "$eventCode ${payload.idCardContract} ${payload.alertType} ${payload.topAlert} ${payload.alertLimit}"
            alerts["${payload.idCardContract}/${payload.alertType}"] = Alert(payload.alertLimit, payload.alertType, payload.topAlert, UPDATED)
            return CardsSuccess(Unit)
        }
        override suspend fun sendCardEvent(eventCode: EWalletSDK.EventCode, dcId: String, eventCallbackUrl: String): ApiResult<Unit> = throw UnsupportedOperationException()
        override suspend fun selectCard(cardIdelex: String, dcId: String?): ApiResult<Unit> = throw UnsupportedOperationException()
        override suspend fun getActiveCard(): CardInfoHCE? = null
        override suspend fun getCardByIdentifier(identifier: String): CardInfoHCE? = null
        override suspend fun getCardList(forced: Boolean): ApiResult<List<CardInfoHCE>> = throw UnsupportedOperationException()
        override suspend fun getEligibleCards(eventCode: EWalletSDK.EventCode): ApiResult<EligibleCardsResponse> = throw UnsupportedOperationException()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("condition not reached", condition())
    }

    /**
     * The card's alerts come from the wallet over the bank's alert settings: the one switched on
     * shows its threshold; switching another on with a threshold sends it, and a threshold under
     * the bank's minimum is refused on its field.
     */
    @Test
    fun showsTheCardAlertsAndSendsAChangedOne() {
        val card = EligibleWelritecCard(
            "4974********1231", "D", Ifr.DEBIT, DecryptedStringWrapper("1229"), true, true, false, true, "Carte",
            DecryptedStringWrapper("account"), "tim", DecryptedStringWrapper("ex1"), DecryptedStringWrapper("co-ex1"),
            "product", "sheet", false, false, 1, true, true, false, null, null, null, HceCardStatus.UNDEFINED, null, false
        )
        val bankCard = VallaRa(
            maskedPAN = "4974********1231", idElementContratEtendu = DecryptedStringWrapper("co-ex1"),
            idElementContratExterne = DecryptedStringWrapper("ex1"),
            limits = VallaRaLimits(BigDecimal(1000), BigDecimal(2000), BigDecimal(300), BigDecimal(300), BigDecimal(500)),
            alertsList = listOf(AlertType.AK01, AlertType.AK02, AlertType.AK03).map { VallaRaAlerts(eligible = true, threshold = "50", type = it) }
        )
        runBlocking(Dispatchers.IO) {
            EligibleWelritecCardDao.synchronize(EWalletApplication.database.eligibleWelritecCardDao, listOf(card))
            EWalletApplication.database.vallaRaDao.replaceCards(listOf(bankCard))
        }
        val wallet = WalletAlerts()
        wallet.alerts["co-ex1/AK01"] = Alert(80.0, SdkAlertType.AK01, TopAlert.ENABLED_WITH_LIMIT, UPDATED)
        loadKoinModules(module { single<CardsRepository> { wallet } })

        val intent = Intent(RuntimeEnvironment.getApplication(), AlertThresholdsActivity::class.java)
        val controller = Robolectric.buildActivity(AlertThresholdsActivity::class.java, intent).setup()
        val activity = controller.get()
        val binding = activity.binding!!
        val online = binding.onlinePayments
        val foreign = binding.foreignPayments

        waitFor { (online.threshold.parent as View).visibility == View.VISIBLE && online.toggle.isChecked }
        assertEquals("80", online.threshold.text)
        assertEquals(false, foreign.toggle.isChecked)
        assertEquals("50", foreign.threshold.text)

        foreign.threshold.text = "120"
        foreign.toggle.performClick()
        waitFor { wallet.updates.isNotEmpty() }
        waitFor { activity.thresholdsByCard?.get("AK02").let { it is fr.fensavo.macarte.data.model.card.Alert && it.minValue == 120 } }
        assertEquals(listOf("ALERT co-ex1 AK02 ENABLED_WITH_LIMIT 120.0"), wallet.updates)
        assertTrue(foreign.toggle.isChecked)
        assertEquals("120", foreign.threshold.text)

        foreign.threshold.text = "10"
        foreign.threshold.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(fr.fensavo.macarte.R.string.parametres_alertes_err_min_value, "50"), foreign.threshold.binding.textViewError.text.toString())
        assertEquals(1, wallet.updates.size)
        controller.pause().stop().destroy()
    }

    /**
     * The card brought to the centre of the carousel shows its own alerts; the information link
     * opens the alerts' information, which closes from its header.
     */
    @Test
    fun theCardSwipedToShowsItsAlertsAndTheLinkOpensTheInformation() {
        fun card(id: String, order: Int) = EligibleWelritecCard(
            "4974********123$order", "D", Ifr.DEBIT, DecryptedStringWrapper("1229"), true, true, false, order == 0, "Carte",
            DecryptedStringWrapper("account"), "tim", DecryptedStringWrapper(id), DecryptedStringWrapper("co-$id"),
            "product", "sheet", false, false, order, true, true, false, null, null, null, HceCardStatus.UNDEFINED, null, false
        )
        fun bankCard(id: String, order: Int) = VallaRa(
            maskedPAN = "4974********123$order", idElementContratEtendu = DecryptedStringWrapper("co-$id"),
            idElementContratExterne = DecryptedStringWrapper(id),
            limits = VallaRaLimits(BigDecimal(1000), BigDecimal(2000), BigDecimal(300), BigDecimal(300), BigDecimal(500)),
            alertsList = listOf(AlertType.AK01, AlertType.AK02, AlertType.AK03).map { VallaRaAlerts(eligible = true, threshold = "50", type = it) }
        )
        runBlocking(Dispatchers.IO) {
            EligibleWelritecCardDao.synchronize(EWalletApplication.database.eligibleWelritecCardDao, listOf(card("ex1", 0), card("ex2", 1)))
            EWalletApplication.database.vallaRaDao.replaceCards(listOf(bankCard("ex1", 0), bankCard("ex2", 1)))
        }
        val wallet = WalletAlerts()
        wallet.alerts["co-ex1/AK01"] = Alert(80.0, SdkAlertType.AK01, TopAlert.ENABLED_WITH_LIMIT, UPDATED)
        wallet.alerts["co-ex2/AK02"] = Alert(70.0, SdkAlertType.AK02, TopAlert.ENABLED_WITH_LIMIT, UPDATED)
        loadKoinModules(module { single<CardsRepository> { wallet } })

        val controller = Robolectric.buildActivity(AlertThresholdsActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AlertThresholdsActivity::class.java)).setup()
        val activity = controller.get()
        val binding = activity.binding!!
        waitFor { binding.onlinePayments.toggle.isChecked }
        activity.requireViewById<androidx.viewpager.widget.ViewPager>(fr.fensavo.macarte.R.id.pagerCardSelection).currentItem = 1
        waitFor { binding.foreignPayments.toggle.isChecked && !binding.onlinePayments.toggle.isChecked }
        assertEquals("70", binding.foreignPayments.threshold.text)

        binding.infoLink.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(AlertInformationActivity::class.java.name, opened.component!!.className)
        val information = Robolectric.buildActivity(AlertInformationActivity::class.java, opened).setup().get()
        information.binding!!.headerView.binding.buttonClose.performClick()
        assertTrue(information.isFinishing)
        controller.pause().stop().destroy()
    }
}
