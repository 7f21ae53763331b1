package fr.fensavo.macarte.presentation.settings

import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import androidx.fragment.app.FragmentActivity
import app.ewallet.CardsSyncInteractor
import app.network.NetworkConfig
import app.cardlist.HceManager
import app.payment2.WalletManager
import app.payment2.WalletServiceStub
import backend.StandInBackend
import com.cysafen.cbp.application.IServiceEntryPoint
import fr.fensavo.macarte.presentation.home.ParametersFragment
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import java.util.UUID
import org.junit.Assert.assertFalse
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import app.card.dao.EligibleWelritecCardDao
import app.cardlist.CardsRepository
import app.result.ApiResult
import app.ids.DecryptedStringWrapper
import app.result.CardsSuccess
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.R
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.wallet.alert.Alert
import gca.caps.ewallet.sdk.model.wallet.card.EligibleCardsResponse
import gca.caps.ewallet.sdk.model.wallet.alert.AlertUpdateRequest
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
class SelectFavoriteCardActivityTest {

    /**
     * The engine's wallet binder as the app binds it, but for the engine's current card (code 31,
     * CardFacade.getCardToken), which stops at a hidden charset name (README): its answer past that
     * stop, with no card in the engine, is an empty token.
     */
    private class CurrentCardPlayed(private val engine: IBinder) : Binder(), IServiceEntryPoint {
        var asked = false
        override fun asBinder(): IBinder = this
        override fun getInterfaceDescriptor(): String? = engine.interfaceDescriptor
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code != 31) return engine.transact(code, data, reply, flags)
            asked = true
            reply!!.writeNoException()
            reply.writeString("")
            return true
        }
    }

    /**
     * Opened from the parameters' row, the card chosen goes to the wallet as the new favourite,
     * then to the payment engine as the card that pays: the engine holds none of the customer's
     * cards, so the screen says that the choice failed and stays open.
     */
    @Test
    fun parametersRowChoiceThatTheEngineCannotPayWithShowsTheError() {
        val backend = StandInBackend.ensureStarted()
        val deviceIdHash = NetworkConfig.deviceIdHash
        NetworkConfig.deviceIdHash = "favourite-test-" + UUID.randomUUID()
        val engineWallet = WalletManager.hceWallet
        // The wallet's card list is kept for the process (HceManager's cache): this test's engine holds no card.
        HceManager.cardCache.map.clear()
        try {
            // A customer connected on this device, whose login's sync stored the cards.
            val event = EWalletSDK.EventCode.ENRNE
            runBlocking {
                val keypad = (EWalletSDK.authentication.getKeypad(event.name) as SDKResponse.Success).value
                val login = EnrollAuthenticationRequest("12345678901", "1357".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306")
                    .apply { keypadId = keypad.keypadId }
                assertTrue(EWalletSDK.authentication.authenticate(event.name, login) is SDKResponse.Success)
                assertTrue(EWalletSDK.otp.sendOtp(event) is SDKResponse.Success)
                assertTrue(EWalletSDK.otp.checkOtp(event, backend.lastOtp(NetworkConfig.deviceIdHash)) is SDKResponse.Success)
            }
            val sync = GlobalScope.async(Dispatchers.IO) { GlobalContext.get().get<CardsSyncInteractor>().sync(true) }
            waitFor { sync.isCompleted }
            val engine = CurrentCardPlayed((WalletManager.walletService as WalletServiceStub).entryPoint.asBinder())
            WalletManager.hceWallet = WalletServiceStub(engine)

            val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            home.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
            home.supportFragmentManager.beginTransaction().add(android.R.id.content, ParametersFragment()).commitNow()
            home.requireViewById<View>(R.id.preferredCardLink).performClick()
            val activity = Robolectric.buildActivity(SelectFavoriteCardActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.cardSelection) as FavoriteCardSelectionFragment
            waitFor { fragment.cards.size == 2 }

            activity.requireViewById<Button>(R.id.actionButton).performClick()
            val feedback = activity.binding!!.feedbackView.binding
            waitFor { feedback.description.text.toString() == activity.getString(R.string.parametres_carteFavorite_erreur) }
            assertTrue(engine.asked)
            assertTrue(activity.requireViewById<Button>(R.id.actionButton).isEnabled)
            assertFalse(activity.isFinishing)
        } finally {
            WalletManager.hceWallet = engineWallet
            NetworkConfig.deviceIdHash = deviceIdHash
        }
    }

    /** The wallet side of the choice, which the payment engine's HceManager makes in the app. */
    private class WalletCalls : CardsRepository {
        val events = mutableListOf<String>()
        override suspend fun sendCardEvent(eventCode: EWalletSDK.EventCode, dcId: String, eventCallbackUrl: String): ApiResult<Unit> {
            events += "$eventCode $dcId $eventCallbackUrl"
            return CardsSuccess(Unit)
        }
        override suspend fun selectCard(cardIdelex: String, dcId: String?): ApiResult<Unit> {
            events += "select $cardIdelex"
            return CardsSuccess(Unit)
        }
        override suspend fun getActiveCard(): CardInfoHCE? = null
        override suspend fun getCardByIdentifier(identifier: String): CardInfoHCE? = null
        override suspend fun getCardList(forced: Boolean): ApiResult<List<CardInfoHCE>> = throw UnsupportedOperationException()
        override suspend fun loadCardsHce(eventCode: EWalletSDK.EventCode, sdkVersion: String): ApiResult<List<Alert>> = throw UnsupportedOperationException()
        override suspend fun getEligibleCards(eventCode: EWalletSDK.EventCode): ApiResult<EligibleCardsResponse> = throw UnsupportedOperationException()
        override suspend fun updateAlert(eventCode: EWalletSDK.EventCode, payload: AlertUpdateRequest): ApiResult<Unit> = throw UnsupportedOperationException()
    }

    private fun card(idelex: String, favorite: Boolean, order: Int) = EligibleWelritecCard(
        "4974********123$order", "D", Ifr.DEBIT, DecryptedStringWrapper("12/29"), true, true, false, favorite, "Carte",
        DecryptedStringWrapper("account"), "tim", DecryptedStringWrapper(idelex), DecryptedStringWrapper("co-$idelex"),
        "product", "sheet", false, false, order, true, true, false, null, null, null, HceCardStatus.UNDEFINED, null, false
    )

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("condition not reached", condition())
    }

    /**
     * The screen shows the stored cards favourite first with the hint; the card swiped to is sent as
     * the new favourite and the screen closes with RESULT_OK.
     */
    @Test
    fun showsTheCardsAndSendsTheOneSwipedTo() {
        runBlocking(Dispatchers.IO) {
            EligibleWelritecCardDao.synchronize(EWalletApplication.database.eligibleWelritecCardDao,
                listOf(card("ex2", false, 2), card("ex1", true, 1)))
        }
        val wallet = WalletCalls()
        loadKoinModules(module { single<CardsRepository> { wallet } })

        val intent = Intent(RuntimeEnvironment.getApplication(), SelectFavoriteCardActivity::class.java)
        val activity = Robolectric.buildActivity(SelectFavoriteCardActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.cardSelection) as FavoriteCardSelectionFragment

        waitFor { fragment.cards.size == 2 }
        assertEquals(listOf("ex1", "ex2"), fragment.cards.map { it.idelex.fieldToEncrypt })
        assertEquals(View.VISIBLE, activity.binding!!.feedbackView.visibility)

        activity.requireViewById<ViewPager>(R.id.pagerCardSelection).currentItem = 1
        activity.requireViewById<Button>(R.id.actionButton).performClick()

        waitFor { activity.isFinishing }
        assertEquals(listOf("FAVCARD co-ex2 ex2", "select ex2"), wallet.events)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
