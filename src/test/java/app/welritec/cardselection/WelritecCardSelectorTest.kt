package app.welritec.cardselection

import app.card.dao.EligibleWelritecCardDao
import app.cardlist.CardsRepository
import app.ids.DecryptedStringWrapper
import app.result.ApiResult
import app.result.CardsSuccess
import app.vallara.query.WelritecCardRepositoryImpl
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.wallet.alert.Alert
import gca.caps.ewallet.sdk.model.wallet.alert.AlertUpdateRequest
import gca.caps.ewallet.sdk.model.wallet.card.EligibleCardsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The choice of the favourite card, as the app's module builds WelritecCardSelector: over the
 * eligible cards that the database holds, with the wallet's answers given by [wallet].
 */
@RunWith(RobolectricTestRunner::class)
class WelritecCardSelectorTest {

    /** The wallet side: it records the calls and accepts each of them. */
    private class Wallet : CardsRepository {
        val calls = mutableListOf<String>()
        override suspend fun getActiveCard(): CardInfoHCE? = null
        override suspend fun getCardByIdentifier(identifier: String): CardInfoHCE? = null
        override suspend fun getCardList(forced: Boolean): ApiResult<List<CardInfoHCE>> = CardsSuccess(emptyList())
        override suspend fun loadCardsHce(eventCode: EWalletSDK.EventCode, sdkVersion: String): ApiResult<List<Alert>> = CardsSuccess(emptyList())
        override suspend fun getEligibleCards(eventCode: EWalletSDK.EventCode): ApiResult<EligibleCardsResponse> = error("not asked")
        override suspend fun selectCard(cardIdelex: String, dcId: String?): ApiResult<Unit> {
            calls += "select $cardIdelex"
            return CardsSuccess(Unit)
        }
        override suspend fun sendCardEvent(eventCode: EWalletSDK.EventCode, dcId: String, eventCallbackUrl: String): ApiResult<Unit> {
            calls += "event $eventCode $dcId $eventCallbackUrl"
            return CardsSuccess(Unit)
        }
        override suspend fun updateAlert(eventCode: EWalletSDK.EventCode, payload: AlertUpdateRequest): ApiResult<Unit> = error("not asked")
    }

    private val wallet = Wallet()
    private val dao get() = EWalletApplication.database.eligibleWelritecCardDao
    private val selector get() = WelritecCardSelector(wallet, WelritecCardRepositoryImpl(dao), EWalletSDK.EventCode.FAVCARD)

    private fun card(idelex: String, order: Int) = EligibleWelritecCard(
        "4974********$order", "D", Ifr.DEBIT, DecryptedStringWrapper("12/29"), true, true, false, false, "Carte",
        DecryptedStringWrapper("account"), "tim", DecryptedStringWrapper(idelex), DecryptedStringWrapper("co-$idelex"),
        "product", "sheet", false, false, order, true, true, false, null, null, null, HceCardStatus.UNDEFINED, null, false
    )

    /** A single usable card becomes the favourite and is selected in the wallet; two leave the choice to the user. */
    @Test
    fun theOnlyUsableCardBecomesTheFavouriteAndSeveralAreLeftToTheUser() = runBlocking(Dispatchers.IO) {
        EligibleWelritecCardDao.synchronize(dao, listOf(card("ex1", 1)))
        val single = selector.loadCards(true)
        assertEquals(CarouselCardStatus.FAVCARD_CHANGED, single.responseState)
        assertTrue(single.eligibleWelritecCards.single().isFavoriteCard)
        assertEquals(listOf("select ex1"), wallet.calls)

        wallet.calls.clear()
        EligibleWelritecCardDao.synchronize(dao, listOf(card("ex2", 2), card("ex3", 3)))
        val several = selector.loadCards(true)
        assertEquals(CarouselCardStatus.FAVCARD_TO_BE_SELECTED, several.responseState)
        assertEquals(listOf("ex2", "ex3"), several.eligibleWelritecCards.map { it.idelex.fieldToEncrypt })
        assertEquals(emptyList<String>(), wallet.calls)
    }

    /** Choosing a card sends the favourite-card event with its contract and selects it in the wallet. */
    @Test
    fun choosingACardSendsTheEventThenSelectsIt() = runBlocking(Dispatchers.IO) {
        val chosen = card("ex4", 4)
        EligibleWelritecCardDao.synchronize(dao, listOf(chosen))
        assertEquals(NoActiveCardCoroutine.SUCCESS, selector.selectCard(chosen))
        assertEquals(listOf("event FAVCARD ${chosen.idelco.value} ${chosen.idelex.value}", "select ${chosen.idelex.value}"), wallet.calls)
    }
}
