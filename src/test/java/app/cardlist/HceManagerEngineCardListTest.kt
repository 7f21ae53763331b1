package app.cardlist

import android.os.Looper
import app.payment2.WalletManager
import app.result.CardsSuccess
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HceManagerEngineCardListTest {

    @After
    fun clearCache() {
        HceManager.cardCache.map.clear()
    }

    /**
     * The card list as the home and PMP screens ask the cards repository for it: once the app has
     * bound the engine, the engine's wallet is the bound wallet service, and the request goes
     * through its binder (code 28, CardFacade.refreshCards), whose engine keeps the app's listener
     * under the card-list model (CardModel.CARD_LIST), where the engine's card module answers: the
     * repository gets the engine's list (the engine holds no card here).
     */
    @Test
    fun cardListReachesTheEngineThroughTheBoundWallet() {
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(WalletManager.walletService, WalletManager.hceWallet)
        val repository = GlobalContext.get().get<CardsRepository>()

        val answer = GlobalScope.async(Dispatchers.Unconfined) { repository.getCardList(true) }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(answer.isCompleted)
        assertEquals(CardsSuccess(emptyList<CardInfoHCE>()), runBlocking { answer.await() })
    }
}
