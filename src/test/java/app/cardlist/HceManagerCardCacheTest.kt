package app.cardlist

import app.payment2.HceWallet
import app.payment2.ListResultHandler
import app.payment2.VoidCallbackWrapper
import app.payment2.WalletManager
import app.result.CardsFailure
import app.result.CardsSuccess
import com.cysafen.cbp.wallet.common.model.CardStatus
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The engine's card list, as the cards repository asks for it and keeps it. */
@RunWith(RobolectricTestRunner::class)
class HceManagerCardCacheTest {

    @After
    fun unbindEngine() {
        WalletManager.hceWallet = null
        HceManager.cardCache.map.clear()
    }

    @Test
    fun cardsFromTheWalletAreKeptByIdelexSoALaterLookupDoesNotAskAgain() = runBlocking {
        var listCalls = 0
        val card = CardInfoHCE("dc-7", "c-7", "X0007", 3, CardStatus.CL_READY, "4321", listOf("CB"))
        WalletManager.hceWallet = object : HceWallet {
            override fun setActiveCard(dcId: String, callback: VoidCallbackWrapper) = callback.onSuccess()
            override fun getActiveCardId(): String = "dc-7"
            override fun getCardList(handler: ListResultHandler) {
                listCalls++
                handler.onResult(listOf(card))
            }
        }
        val repository = GlobalContext.get().get<CardsRepository>()

        val list = repository.getCardList(true)
        assertTrue(list is CardsSuccess)
        assertEquals(listOf(card), (list as CardsSuccess).value)

        assertEquals(card, repository.getCardByIdentifier("X0007"))
        assertEquals(card, repository.getActiveCard())
        assertEquals(1, listCalls)
    }

    /** Before the app has bound the engine, the card list is a failure, not a wait that never ends. */
    @Test
    fun withoutTheEngineTheCardListFailsInsteadOfWaiting() = runBlocking {
        WalletManager.hceWallet = null
        val repository = GlobalContext.get().get<CardsRepository>()

        assertTrue(withTimeoutOrNull(2000) { repository.getCardList(true) } is CardsFailure)
    }
}
