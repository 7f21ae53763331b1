package fr.fensavo.macarte.presentation.p2p

import app.card.dao.EligibleWelritecCardDao
import app.ids.DecryptedStringWrapper
import app.macarte.core.data.p2p.P2pRepository
import app.vallara.query.WelritecCardRepositoryImpl
import backend.StandInBackend
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import gca.caps.ewallet.sdk.model.p2p.P2pTransferStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wallet.app.core.model.contact.Contact
import wallet.app.core.model.contact.ContactAddressBook
import wallet.app.core.model.contact.ContactStatus
import wallet.app.core.ui.p2p.amount.AmountMessages
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class P2pViewModelTest {

    /**
     * A transfer built step by step: the only card pays, the amount is typed, a number typed gets a
     * name, the reason, the summary; the transfer is created and paid on the
     * backend, and what the ceilings leave for the next one shrinks by its amount.
     */
    @Test
    fun buildsCreatesAndPaysATransferWithinTheCeilings() = runBlocking {
        StandInBackend.ensureStarted()
        val keypad = (EWalletSDK.authentication.getKeypad("ENRNE") as SDKResponse.Success).value
        val login = EnrollAuthenticationRequest("98765432109", "2468".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306")
            .apply { keypadId = keypad.keypadId }
        assertTrue(EWalletSDK.authentication.authenticate("ENRNE", login) is SDKResponse.Success)
        val card = EligibleWelritecCard(
            "497010xxxxxx9876", "D", Ifr.DEBIT, DecryptedStringWrapper("03/29"), true, true, true, true, "Visa Premier",
            DecryptedStringWrapper("ACB003"), "tim", DecryptedStringWrapper("X0003"), DecryptedStringWrapper("CB003"),
            "product", "sheet", false, false, 0, true, true, false, null, null, null, HceCardStatus.UNDEFINED, null, false
        )
        kotlinx.coroutines.withContext(Dispatchers.IO) {
            EligibleWelritecCardDao.synchronize(EWalletApplication.database.eligibleWelritecCardDao, listOf(card))
        }
        val repository = P2pRepository()
        val viewModel = P2pViewModel(WelritecCardRepositoryImpl(EWalletApplication.database.eligibleWelritecCardDao), repository)

        viewModel.start()
        assertEquals(P2pStep.AMOUNT, viewModel.state.value.step)
        assertEquals("ACB003", viewModel.state.value.card!!.accountId)
        val dailyBefore = viewModel.state.value.ceilingInfo!!.remainingDaily

        "120,5".forEach { viewModel.typeAmount(it.toString()) }
        viewModel.typeAmount("0")
        viewModel.typeAmount("7")
        viewModel.typeAmount(",")
        assertEquals("120,50", viewModel.amountState.value!!.amount)
        viewModel.dispatch(P2pAction.AmountConfirmed)
        assertEquals(P2pStep.CONTACT, viewModel.state.value.step)

        val number = ContactAddressBook("0600000000", ContactStatus.FOUND, ContactAddressBook.TYPE_MOBILE)
        viewModel.dispatch(P2pAction.ContactSelectedEvent(Contact("", listOf(number)), number, false))
        assertEquals(P2pStep.ADD_CONTACT_NAME, viewModel.state.value.step)
        viewModel.dispatch(P2pAction.ContactNamed("Client", "Jean"))
        viewModel.dispatch(P2pAction.ReasonEntered("Loyer"))
        assertEquals(P2pStep.SUMMARY, viewModel.state.value.step)
        viewModel.dispatch(P2pAction.Validate)
        assertEquals(P2pStep.VALIDATION, viewModel.state.value.step)
        assertEquals("0600000000", viewModel.mAmountLiveData.value!!.recipientNumber)

        val transaction = (viewModel.createTransaction() as SDKResponse.Success).value
        assertEquals(12050, transaction.amount)
        assertTrue(viewModel.hasSession)
        val paid = repository.transfer(transaction, viewModel.state.value.card!!.toCardInfo())
        assertEquals(P2pTransferStatus.ACCEPTED, (paid as SDKResponse.Success).value)

        val limits = (repository.getLimits() as SDKResponse.Success).value
        assertEquals(0, dailyBefore.subtract(BigDecimal("120.50")).compareTo(limits.dailyLimit))
        viewModel.start()
        assertEquals(0, AmountMessages.maxAmount.compareTo(limits.dailyLimit.min(limits.weeklyLimit).min(AmountMessages.unitMaxAmount)))
    }
}
