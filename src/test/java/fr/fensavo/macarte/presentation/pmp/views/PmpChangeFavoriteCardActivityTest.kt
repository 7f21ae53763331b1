package fr.fensavo.macarte.presentation.pmp.views

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import app.card.dao.EligibleWelritecCardDao
import app.cardlist.CardsRepository
import app.ids.DecryptedStringWrapper
import app.payment.pmp.PmpAutoViewModel.PmpAutoAction
import app.result.ApiResult
import app.result.CardsSuccess
import com.cysafen.cbp.generic.broadcast.EventCause
import com.cysafen.cbp.wallet.common.model.CardStatus
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import fr.fensavo.macarte.presentation.pmp.views.auto.PmpAutoActivity
import fr.fensavo.macarteca.R
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.wallet.alert.Alert
import gca.caps.ewallet.sdk.model.wallet.alert.AlertUpdateRequest
import gca.caps.ewallet.sdk.model.wallet.card.EligibleCardsResponse
import java.time.Duration
import kotlinx.coroutines.CompletableDeferred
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

@RunWith(RobolectricTestRunner::class)
class PmpChangeFavoriteCardActivityTest {

    /** The wallet side of the choice, which the payment engine's HceManager makes in the app. */
    private class WalletCalls : CardsRepository {
        val events = mutableListOf<String>()
        /** When set, the choice's answer waits for it. */
        var answer: CompletableDeferred<Unit>? = null
        override suspend fun sendCardEvent(eventCode: EWalletSDK.EventCode, dcId: String, eventCallbackUrl: String): ApiResult<Unit> {
            events += "$eventCode $dcId $eventCallbackUrl"
            return CardsSuccess(Unit)
        }
        override suspend fun selectCard(cardIdelex: String, dcId: String?): ApiResult<Unit> {
            events += "select $cardIdelex"
            answer?.await()
            return CardsSuccess(Unit)
        }
        override suspend fun getActiveCard(): CardInfoHCE? = CardInfoHCE("dc-1", "c-1", "X0001", 0, CardStatus.CL_READY, "1234", listOf("CB"))
        override suspend fun getCardByIdentifier(identifier: String): CardInfoHCE? = null
        override suspend fun getCardList(forced: Boolean): ApiResult<List<CardInfoHCE>> = throw UnsupportedOperationException()
        override suspend fun loadCardsHce(eventCode: EWalletSDK.EventCode, sdkVersion: String): ApiResult<List<Alert>> = throw UnsupportedOperationException()
        override suspend fun getEligibleCards(eventCode: EWalletSDK.EventCode): ApiResult<EligibleCardsResponse> = throw UnsupportedOperationException()
        override suspend fun updateAlert(eventCode: EWalletSDK.EventCode, payload: AlertUpdateRequest): ApiResult<Unit> = throw UnsupportedOperationException()
    }

    private fun card(maskedPan: String, idelex: String, favorite: Boolean, order: Int) = EligibleWelritecCard(
        maskedPan, "D", Ifr.DEBIT, DecryptedStringWrapper("12/28"), false, true, false, favorite, "Visa Classic",
        DecryptedStringWrapper("account"), "tim", DecryptedStringWrapper(idelex), DecryptedStringWrapper("co-$idelex"),
        "product", "sheet", false, false, order, true, true, false, null, null, null, HceCardStatus.CL_READY, null, false
    )

    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (condition()) return
            Thread.sleep(25)
        }
        assertTrue("condition not reached", condition())
    }

    /**
     * When the terminal finds no active card, the automatic payment opens the card choice; the
     * card swiped to is sent as the one that pays, and the screen closes with RESULT_OK.
     */
    @Test
    fun theCardChosenAfterAnAutomaticPaymentWithoutActiveCardIsSent() {
        runBlocking(Dispatchers.IO) {
            EligibleWelritecCardDao.synchronize(EWalletApplication.database.eligibleWelritecCardDao, listOf(
                card("497010xxxxxx1234", "X0001", true, 0),
                card("513285xxxxxx5678", "X0002", false, 1)))
        }
        val wallet = WalletCalls()
        loadKoinModules(module { single<CardsRepository> { wallet } })

        val auto = Robolectric.buildActivity(PmpAutoActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PmpAutoActivity::class.java))
            .setup().get()
        auto.o0().dispatch(PmpAutoAction.EvPayKoReceived(EventCause.NO_ACTIVATED_CARD_FOUND))
        waitFor { auto.isFinishing }
        val intent = shadowOf(auto).nextStartedActivity
        assertEquals(PmpChangeFavoriteCardActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("is_from_pmp_auto", false))

        val activity = Robolectric.buildActivity(PmpChangeFavoriteCardActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.cardSelection) as PmpChangeFavoriteCardFragment
        waitFor { fragment.cards.size == 2 }
        assertEquals(listOf("X0001", "X0002"), fragment.cards.map { it.idelex.value })

        activity.requireViewById<ViewPager>(R.id.pagerCardSelection).currentItem = 1
        activity.requireViewById<Button>(R.id.actionButton).performClick()

        waitFor { activity.isFinishing }
        assertEquals(listOf("PMP co-X0002 X0002", "select X0002"), wallet.events)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /**
     * The screen turned (recreated) while the card sent is on its way: the answer still closes it
     * with RESULT_OK.
     */
    @Test
    fun theAnswerThatArrivesAfterTheScreenTurnedClosesIt() {
        runBlocking(Dispatchers.IO) {
            EligibleWelritecCardDao.synchronize(EWalletApplication.database.eligibleWelritecCardDao, listOf(card("497010xxxxxx1234", "X0001", true, 0)))
        }
        val wallet = WalletCalls().apply { answer = CompletableDeferred() }
        loadKoinModules(module { single<CardsRepository> { wallet } })

        val controller = Robolectric.buildActivity(PmpChangeFavoriteCardActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PmpChangeFavoriteCardActivity::class.java).putExtra("is_from_pmp_auto", true)).setup()
        val fragment = controller.get().supportFragmentManager.findFragmentById(R.id.cardSelection) as PmpChangeFavoriteCardFragment
        waitFor { fragment.cards.size == 1 }
        controller.get().requireViewById<Button>(R.id.actionButton).performClick()
        waitFor { "select X0001" in wallet.events }

        val activity = controller.recreate().get()
        wallet.answer!!.complete(Unit)
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
