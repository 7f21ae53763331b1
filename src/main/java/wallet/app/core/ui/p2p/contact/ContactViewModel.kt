package wallet.app.core.ui.p2p.contact

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.client.main.presentation.p2p.contact.ContactEvent
import app.macarte.core.data.p2p.P2pRepository
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.p2p.P2pContactStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wallet.app.core.model.contact.Contact
import wallet.app.core.model.contact.ContactAddressBook
import wallet.app.core.model.contact.ContactStatus

/** What the contact step asks of its search. */
sealed class SearchEvent {
    /** Nothing is being searched. */
    object SearchIdleEvent : SearchEvent()
    /** The address book is read. */
    object LoadContactsEvent : SearchEvent()
    /** The search field was emptied. */
    object SearchClearedEvent : SearchEvent()
    /** The search field holds [text]. */
    data class SearchTextEvent(val text: String) : SearchEvent()
    /** [contact] was picked in the list: what reaches them is checked with the backend. */
    data class ContactClickedEvent(val contact: Contact) : SearchEvent()
    /** A contact was taken; [done] ends the search. */
    data class SearchRequestEvent(val done: Boolean) : SearchEvent()
}

/** The state of the contact search. */
data class ContactSearchState(
    val contacts: List<Contact> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
    val searchText: String = "",
    val searchResults: List<Contact>? = null,
    val selected: Contact? = null,
    val editParams: Boolean = false,
    val searching: Boolean = false
)

/** The search's state, which the screen follows; an owner stops following it with [unsubscribe]. */
class ContactStateLiveData : MutableLiveData<ContactSearchState>(ContactSearchState()) {
    fun unsubscribe(owner: LifecycleOwner) = removeObservers(owner)
}

/**
 * The beneficiary's search: the phone's contacts, filtered by the text typed, and a number or an
 * address typed in full; what reaches the contact picked is checked with the backend.
 */
class ContactViewModel(private val context: Context, private val repository: P2pRepository) : ViewModel() {

    val loadingObservable = ContactStateLiveData()

    /** The request of a transfer that a business sent, if any, which is looked up by name. */
    var p2pRequestBusinessModel: String = ""

    private val state: ContactSearchState get() = loadingObservable.value!!

    private fun update(change: (ContactSearchState) -> ContactSearchState) {
        loadingObservable.value = change(state)
    }

    fun onEvent(event: SearchEvent) {
        when (event) {
            SearchEvent.SearchIdleEvent -> update { it.copy(searching = false, error = null) }
            SearchEvent.LoadContactsEvent -> loadContacts()
            SearchEvent.SearchClearedEvent -> update { it.copy(searchText = "", searchResults = null, error = null) }
            is SearchEvent.SearchTextEvent -> update { it.copy(searchText = event.text, searching = true, searchResults = search(it.contacts, event.text), error = null) }
            is SearchEvent.ContactClickedEvent -> check(event.contact)
            is SearchEvent.SearchRequestEvent -> update { it.copy(searching = !event.done, selected = null) }
        }
    }

    fun onEvent(event: ContactEvent) {
        when (event) {
            ContactEvent.Close -> update { it.copy(selected = null) }
            is ContactEvent.Update -> update {
                it.copy(searchResults = if (event.refresh) search(it.contacts, it.searchText) else it.searchResults)
            }
        }
    }

    private fun loadContacts() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            update { it.copy(editParams = false) }
            return
        }
        update { it.copy(loading = true) }
        viewModelScope.launch {
            val contacts = withContext(Dispatchers.IO) { readAddressBook() }
            update { it.copy(contacts = contacts, loading = false) }
        }
    }

    /** The phone's contacts, each with its mobile numbers and e-mail addresses, by name. */
    private fun readAddressBook(): List<Contact> {
        val entries = linkedMapOf<String, MutableList<ContactAddressBook>>()
        fun read(uri: android.net.Uri, nameColumn: String, valueColumn: String, type: Int) {
            context.contentResolver.query(uri, arrayOf(nameColumn, valueColumn), null, null, "$nameColumn ASC")?.use { cursor ->
                while (cursor.moveToNext()) {
                    val name = cursor.getString(0) ?: continue
                    val value = cursor.getString(1) ?: continue
                    entries.getOrPut(name) { mutableListOf() } += ContactAddressBook(value, ContactStatus.NOT_FOUND, type)
                }
            }
        }
        read(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER, ContactAddressBook.TYPE_MOBILE)
        read(ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactsContract.CommonDataKinds.Email.DISPLAY_NAME_PRIMARY,
            ContactsContract.CommonDataKinds.Email.ADDRESS, ContactAddressBook.TYPE_EMAIL)
        return entries.map { (name, list) -> Contact(name, list) }
    }

    /** The contacts whose name holds [text]; a number or an address typed in full comes first, as a contact of its own. */
    private fun search(contacts: List<Contact>, text: String): List<Contact>? {
        val typed = text.trim()
        if (typed.isEmpty()) return null
        val plain = typed.replace(Regex("[ .-]"), "")
        val own = when {
            plain.matches(Regex("\\+?[0-9]{10,15}")) -> Contact("", listOf(ContactAddressBook(plain, ContactStatus.NOT_FOUND, ContactAddressBook.TYPE_MOBILE)))
            typed.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) -> Contact("", listOf(ContactAddressBook(typed, ContactStatus.NOT_FOUND, ContactAddressBook.TYPE_EMAIL)))
            else -> null
        }
        return listOfNotNull(own) + contacts.filter { it.name.contains(typed, ignoreCase = true) }
    }

    /** Asks the backend what reaches [contact]; the contact with its statuses becomes the one picked. */
    private fun check(contact: Contact) {
        update { it.copy(loading = true) }
        viewModelScope.launch {
            when (val answer = repository.searchContacts(contact.contactInfoList.map { it.text })) {
                is SDKResponse.Success -> {
                    val checked = contact.contactInfoList.zip(answer.value) { info, found ->
                        info.copy(text = found.formattedContact ?: info.text, status = status(found.status, info.type))
                    }
                    update { it.copy(loading = false, selected = contact.copy(contactInfoList = checked)) }
                }
                is SDKResponse.Error -> update { it.copy(loading = false, error = answer.value.msg ?: answer.value.type.name) }
            }
        }
    }

    private fun status(status: P2pContactStatus, type: Int): ContactStatus = when (status) {
        P2pContactStatus.FOUND -> ContactStatus.FOUND
        P2pContactStatus.NOT_FOUND -> if (type == ContactAddressBook.TYPE_EMAIL) ContactStatus.NOT_FOUND_WITH_NO_MATCHING_EMAIL else ContactStatus.NOT_FOUND
        P2pContactStatus.LANDLINE -> ContactStatus.WRONG_PHONE_NUMBER_FIXE
        P2pContactStatus.INVALID_COUNTRY -> ContactStatus.WRONG_PHONE_NUMBER_BAD_COUNTRY
        P2pContactStatus.ERROR -> if (type == ContactAddressBook.TYPE_EMAIL) ContactStatus.WRONG_EMAIL else ContactStatus.ERROR
        P2pContactStatus.UNKNOWN -> ContactStatus.ERROR
    }
}
