package app.cardlist

import android.os.Looper
import app.payment2.WalletManager
import app.payment3.CallbackRegistry
import app.payment3.ServiceLocator
import com.cysafen.cbp.generic.common.model.CardModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertFalse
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
     * for the account's answer (CardModel.DEFAULT). The engine's card module answers its list under
     * CardModel.CARD_LIST, where no listener waits, so the repository's call gets no answer.
     */
    @Test
    fun cardListReachesTheEngineThroughTheBoundWallet() {
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(WalletManager.walletService, WalletManager.hceWallet)
        val repository = GlobalContext.get().get<CardsRepository>()

        val answer = GlobalScope.async(Dispatchers.Unconfined) { repository.getCardList(true) }
        shadowOf(Looper.getMainLooper()).idle()

        val listeners = CallbackRegistry.getCallbacks(ServiceLocator.getCallbackRegistry())
        assertTrue(listeners.containsKey(CardModel.DEFAULT))
        assertFalse(listeners.containsKey(CardModel.CARD_LIST))
        assertFalse(answer.isCompleted)
        answer.cancel()
    }
}
