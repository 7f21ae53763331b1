package fr.fensavo.macarte.presentation.p2p

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.macarte.core.data.p2p.P2pRepository
import app.macarte.core.data.p2p.model.P2pTransaction
import app.vallara.query.EligibleWelritecCardRepository
import app.wallet.core.data.card.model.CardInformation
import app.wallet.core.data.card.model.toCardInformation
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.presentation.p2p.model.CeilingInfo
import fr.fensavo.macarteca.R
import gca.caps.ewallet.sdk.model.SDKResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import wallet.app.core.model.contact.Contact
import wallet.app.core.model.contact.ContactAddressBook
import wallet.app.core.model.contact.ContactStatus
import wallet.app.core.model.contact.SelectedContact
import wallet.app.core.ui.p2p.amount.AmountFormat
import wallet.app.core.ui.p2p.amount.AmountMessages
import wallet.app.core.ui.p2p.amount.AmountState
import java.math.BigDecimal

/** The steps of a P2P transfer: the container that shows each, its title and its back arrow. */
enum class P2pStep(val layoutId: Int, val titleRes: Int, val backVisibility: Int) {
    SELECT_ACCOUNT(R.id.layoutP2pSelectAccount, R.string.p2p_titre_compte, View.INVISIBLE),
    AMOUNT(R.id.layoutP2pAmount, R.string.p2p_titre_montant, View.INVISIBLE),
    CONTACT(R.id.layoutP2pContact, R.string.p2p_titre_destinataire, View.VISIBLE),
    ADD_CONTACT_NAME(R.id.layoutP2pAddContactName, R.string.p2p_titre_destinataire, View.VISIBLE),
    REASON(R.id.layoutP2pReason, R.string.p2p_titre_motif, View.VISIBLE),
    SUMMARY(R.id.layoutP2pSummary, R.string.p2p_titre_recapitulatif, View.INVISIBLE),
    CEILING_INFO(R.id.layoutP2pCeilingInfo, 0, View.VISIBLE),
    VALIDATION(R.id.layoutP2pValidation, R.string.p2p_titre_validation, View.VISIBLE)
}

/** What the P2P screens ask of the transfer's view model. */
sealed class P2pAction {
    data class SetCeilingInfo(val ceilingInfo: CeilingInfo) : P2pAction()
    /** The summary is shown: a change made from it is over. */
    object Init : P2pAction()
    /** [card] pays the transfer; [next] goes on to the amount. */
    data class AccountSelected(val card: CardInformation, val next: Boolean) : P2pAction()
    /** The amount typed on the keypad is confirmed. */
    object AmountConfirmed : P2pAction()
    /** The search found [contact], reached by [contactInfo]. */
    data class ContactSelectedEvent(val contact: Contact, val contactInfo: ContactAddressBook, val autoSelect: Boolean) : P2pAction()
    /** [contactInfo] of [contact] was picked in the selection dialog. */
    data class Select(val contact: Contact, val contactInfo: ContactAddressBook) : P2pAction()
    /** The beneficiary typed by number gets a name. */
    data class ContactNamed(val name: String, val firstName: String) : P2pAction()
    data class ReasonEntered(val reason: String) : P2pAction()
    /** A step of the flow is shown again, to change what it holds. */
    data class Edit(val step: P2pStep) : P2pAction()
    /** The summary is confirmed: the payment is authenticated. */
    object Validate : P2pAction()
    object FingerprintValidated : P2pAction()
    object Close : P2pAction()
}

/** The transfer being built, step by step. */
data class P2pState(
    val step: P2pStep? = null,
    val errorDialog: DialogFragment? = null,
    val cards: List<CardInformation> = emptyList(),
    val card: CardInformation? = null,
    val ceilingInfo: CeilingInfo? = null,
    val amount: BigDecimal? = null,
    val name: String? = null,
    val contact: SelectedContact? = null,
    val details: SelectedContact? = null,
    val reason: String? = null,
    val fingerprintValidated: Boolean = false
)

/** What the validation step needs: whom the transfer reaches, and how much. */
data class AmountData(val recipientNumber: String?, val amount: BigDecimal)

/**
 * The P2P transfer: the paying account, the amount within the ceilings the backend gives, the
 * beneficiary among the contacts, the reason, and the summary before the payment is authenticated.
 */
class P2pViewModel(
    private val cardRepository: EligibleWelritecCardRepository,
    private val repository: P2pRepository
) : ViewModel() {

    private val mutableState = MutableStateFlow(P2pState())
    val state: StateFlow<P2pState> = mutableState

    private val mutableAccounts = MutableStateFlow<List<EligibleWelritecCard>?>(null)
    /** The wallet's cards that can pay a transfer, once read. */
    val accounts: Flow<List<EligibleWelritecCard>> = mutableAccounts.filterNotNull()

    /** The amount typed on the keypad, and the format it is checked against. */
    val amountState = MutableLiveData(AmountState("", AmountFormat(AmountMessages.unitMaxAmount, AmountMessages.maxAmount)))

    val mAmountLiveData = MutableLiveData<AmountData?>(null)

    /** Set while the user goes back from the summary to change one of its fields. */
    var backFromSummary = false

    /** The amount step confirms with "validate" when it was opened from the summary. */
    val showValidate: Boolean get() = backFromSummary

    /** A transfer paid by scanning a code ends at the reason; this flow has none. */
    var isQrPayment = false

    var contact: Contact = Contact("", emptyList())
    var contactName: String? = null
    var contactFirstName: String? = null

    /** The transfer created on the backend and not paid yet. */
    var transaction: P2pTransaction? = null
    val hasSession: Boolean get() = transaction != null

    private fun update(change: (P2pState) -> P2pState) {
        mutableState.value = change(mutableState.value)
    }

    /** Reads the paying cards and the ceilings, then opens the first step. */
    suspend fun start() {
        val cards = cardRepository.getWelritecCardsOrderedByFavorite().filter { it.isP2pEligible }
        mutableAccounts.value = cards
        val information = cards.map { it.toCardInformation() }
        update { it.copy(cards = information) }
        (repository.getLimits() as? SDKResponse.Success)?.value?.let { limits ->
            AmountMessages.unitMaxAmount = limits.unitaryLimit.min(AmountMessages.CEILING_TRANSACTION)
            AmountMessages.maxAmount = limits.dailyLimit.min(limits.weeklyLimit).min(AmountMessages.unitMaxAmount)
            amountState.value = AmountState(amountState.value?.amount.orEmpty(), AmountFormat(AmountMessages.unitMaxAmount, AmountMessages.maxAmount))
            if (mutableState.value.ceilingInfo == null) {
                update { it.copy(ceilingInfo = CeilingInfo.of(limits.dailyLimit, limits.weeklyLimit)) }
            }
        }
        if (information.size == 1) {
            update { it.copy(card = information[0], step = P2pStep.AMOUNT) }
        } else {
            update { it.copy(step = P2pStep.SELECT_ACCOUNT) }
        }
    }

    /** Types [key] (a digit or the comma) after the amount, or erases its last character for null. */
    fun typeAmount(key: String?) {
        val current = amountState.value ?: return
        val amount = when {
            key == null -> current.amount.dropLast(1)
            key == "," && (current.amount.contains(',') || current.amount.isEmpty()) -> current.amount
            current.amount.substringAfter(',', "").length >= 2 && current.amount.contains(',') -> current.amount
            current.amount == "0" && key != "," -> key
            else -> current.amount + key
        }
        amountState.value = current.copy(amount = amount)
    }

    fun dispatch(action: P2pAction) {
        when (action) {
            is P2pAction.SetCeilingInfo -> update { it.copy(ceilingInfo = action.ceilingInfo) }
            P2pAction.Init -> backFromSummary = false
            is P2pAction.AccountSelected -> {
                EWalletApplication.cardSelectionEvent.value = action.card
                update { it.copy(card = action.card, step = if (action.next) P2pStep.AMOUNT else it.step) }
            }
            P2pAction.AmountConfirmed -> {
                val amount = amountState.value?.amount?.replace(',', '.')?.toBigDecimalOrNull() ?: return
                update { it.copy(amount = amount, step = if (backFromSummary) P2pStep.SUMMARY else P2pStep.CONTACT) }
            }
            is P2pAction.ContactSelectedEvent -> selectContact(action.contact, action.contactInfo, details = true)
            is P2pAction.Select -> selectContact(action.contact, action.contactInfo, details = false)
            is P2pAction.ContactNamed -> {
                contactName = action.name
                contactFirstName = action.firstName
                update { it.copy(name = "${action.firstName} ${action.name}", step = P2pStep.REASON) }
            }
            is P2pAction.ReasonEntered -> update { it.copy(reason = action.reason, step = P2pStep.SUMMARY) }
            is P2pAction.Edit -> update { it.copy(step = action.step) }
            P2pAction.Validate -> {
                val current = mutableState.value
                mAmountLiveData.value = AmountData(recipient()?.text, current.amount ?: return)
                update { it.copy(step = P2pStep.VALIDATION) }
            }
            P2pAction.FingerprintValidated -> update { it.copy(fingerprintValidated = true) }
            P2pAction.Close -> update { it.copy(step = null) }
        }
    }

    /** The address or number that the transfer goes to. */
    fun recipient(): ContactAddressBook? = mutableState.value.let { (it.contact ?: it.details)?.contactInfo }

    private fun selectContact(contact: Contact, contactInfo: ContactAddressBook, details: Boolean) {
        this.contact = contact
        val selected = SelectedContact(contact, contactInfo)
        val named = contact.name.isNotEmpty()
        update {
            it.copy(
                contact = if (details) null else selected,
                details = if (details) selected else it.details,
                name = if (named) contact.name else it.name,
                step = if (named) P2pStep.REASON else P2pStep.ADD_CONTACT_NAME
            )
        }
    }

    /** Creates the transfer on the backend, from the state built so far. */
    suspend fun createTransaction(): SDKResponse<P2pTransaction> {
        val current = mutableState.value
        val recipient = recipient()
        val email = recipient?.text?.takeIf { it.contains('@') }
        val answer = repository.createTransaction(
            current.name.orEmpty(), email, recipient?.text?.takeIf { email == null },
            current.amount!!.movePointRight(2).toInt(), current.reason, recipient?.status == ContactStatus.FOUND
        )
        if (answer is SDKResponse.Success) transaction = answer.value
        return answer
    }

    /** Cancels the transfer created and not paid. */
    suspend fun closeSession() {
        transaction?.let { repository.cancel(it.transactionId) }
        transaction = null
    }
}
