package app.vallara.query

import app.ids.DecryptedStringWrapper
import fr.fensavo.macarte.EWalletApplication
import app.card.dao.EligibleWelritecCardDao
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import fr.fensavo.macarte.data.model.card.VallaRa
import fr.fensavo.macarte.data.model.card.VallaRaInformation
import fr.fensavo.macarte.data.model.card.VallaRaLimits
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import org.threeten.bp.Instant

@RunWith(RobolectricTestRunner::class)
class VallaRaCardsTest {

    /** The bank cards that InsertBamCards stores are read back whole, and DeleteAllCardsAction empties them. */
    @Test
    fun storedBankCardsAreReadBackAndFoundByContract() = runBlocking(Dispatchers.IO) {
        // As the app's Koin module builds it.
        val repository = VallaRaRepository().apply { vallaRaDao = EWalletApplication.database.vallaRaDao }
        val card = VallaRa(
            maskedPAN = "4974********1234", idPhysicalCard = "p1",
            idElementContratEtendu = DecryptedStringWrapper("ext-1"), idElementContratExterne = DecryptedStringWrapper("co-1"),
            limits = VallaRaLimits(nationalMonthlyPaymentLimit = BigDecimal("1500.0")),
            information = VallaRaInformation(accountNumber = DecryptedStringWrapper("FR76"), contactlessStatus = 2)
        )

        InsertBamCards(repository, listOf(card))()

        val stored = GetAllCardsAction(repository)().single()
        assertEquals(listOf("4974********1234", DecryptedStringWrapper("co-1"), BigDecimal("1500.0"), DecryptedStringWrapper("FR76"), 2),
            listOf(stored.maskedPAN, stored.idElementContratExterne, stored.limits!!.nationalMonthlyPaymentLimit,
                stored.information!!.accountNumber, stored.information!!.contactlessStatus))
        assertNull(GetCardByContractAction(repository, "unknown")())

        DeleteAllCardsAction(repository)()
        assertEquals(emptyList<VallaRa>(), GetAllCardsAction(repository)())
    }

    private fun card(idelex: String, favorite: Boolean, order: Int, obsoleteDate: Instant? = null) = EligibleWelritecCard(
        "4974********$order", "D", Ifr.DEBIT, DecryptedStringWrapper("12/29"), true, true, false, favorite, "Carte",
        DecryptedStringWrapper("account"), "tim", DecryptedStringWrapper(idelex), DecryptedStringWrapper("co-$idelex"),
        "product", "sheet", false, false, order, true, true, false, obsoleteDate, null, null, HceCardStatus.UNDEFINED, null, false
    )

    /**
     * The eligible cards come favourite first then by order, without those obsolete for more than a week,
     * the single favourite is found, and the cards are updated, counted and deleted.
     */
    @Test
    fun eligibleCardsComeFavouriteFirstWithoutLongObsoleteOnes() = runBlocking(Dispatchers.IO) {
        val dao = EWalletApplication.database.eligibleWelritecCardDao
        EligibleWelritecCardDao.synchronize(dao, listOf(
            card("ex3", false, 3), card("ex1", true, 9), card("ex2", false, 2),
            card("old", false, 1, Instant.now().minusSeconds(8 * 86400L))
        ))
        val repository = WelritecCardRepositoryImpl(dao)

        assertEquals(listOf("ex1", "ex2", "ex3"), repository.getWelritecCardsOrderedByFavorite().map { it.idelex.fieldToEncrypt })
        assertEquals("ex1", repository.refreshWelritecCards()!!.idelex.fieldToEncrypt)

        assertEquals(setOf("ex1", "ex2", "ex3"), LoadPmpEligibleCardsLambda(repository)(this).map { it.idelex.fieldToEncrypt }.toSet())

        // The HCE status changes once; the count ignores obsolete dates; the deletion empties the table.
        assertEquals(listOf(true, false), listOf(
            UpdateCardStatusAction("ex2", repository, HceCardStatus.CL_READY)(),
            UpdateCardStatusAction("ex2", repository, HceCardStatus.CL_READY)()))
        assertEquals(4, CountUsableEligibleWelritecCards(repository)())
        DeleteEligibleWelritecCards(repository)()
        assertEquals(0, CountUsableEligibleWelritecCards(repository)())
    }
}
