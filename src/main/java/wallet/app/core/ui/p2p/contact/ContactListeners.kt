package wallet.app.core.ui.p2p.contact

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import fr.fensavo.macarte.presentation.p2p.contact.P2pContactFragment
import fr.fensavo.macarteca.R
import wallet.app.core.model.contact.Contact

/** The contacts to pick from, or the search's results; a click checks the contact picked. */
class ContactListAdapter(private var contacts: List<Contact>, private val fragment: P2pContactFragment) :
    RecyclerView.Adapter<ContactListAdapter.ContactViewHolder>() {

    class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.textViewContactName)
        val detail: TextView = view.requireViewById(R.id.textViewContactDetail)
    }

    fun update(contacts: List<Contact>) {
        this.contacts = contacts
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContactViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_p2p_contact, parent, false))

    override fun getItemCount(): Int = contacts.size

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = contacts[position]
        holder.name.text = contact.name.ifEmpty { contact.contactInfoList.firstOrNull()?.text }
        holder.detail.text = if (contact.name.isEmpty()) null else contact.contactInfoList.joinToString(", ") { it.text }
        holder.itemView.setOnClickListener { fragment.searchViewModel.onEvent(SearchEvent.ContactClickedEvent(contact)) }
    }
}

/** The phone's contacts. */
object ContactSearchSelector : (ContactSearchState) -> List<Contact> {
    override fun invoke(state: ContactSearchState): List<Contact> = state.contacts
}

/** The contact picked, once the backend said what reaches it. */
object ContactUpdateSelector : (ContactSearchState) -> Contact? {
    override fun invoke(state: ContactSearchState): Contact? = state.selected
}

class ContactsStateObserver(private val fragment: P2pContactFragment) : Observer<List<Contact>> {
    override fun onChanged(value: List<Contact>) {
        if (fragment.searchViewModel.loadingObservable.value?.searchResults == null) fragment.listContactsAdapter.update(value)
    }
}

class ContactsLoadingObserver(private val fragment: P2pContactFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.binding?.progressBarP2pContactSearch?.visibility = if (value) View.VISIBLE else View.GONE
    }
}

class ContactsErrorObserver(private val fragment: P2pContactFragment) : Observer<String?> {
    override fun onChanged(value: String?) {
        if (value != null) fragment.showError(value)
    }
}

/** The search's results take the place of the contacts; no search shows the contacts again. */
class SearchResultObserver(private val fragment: P2pContactFragment) : Observer<List<Contact>?> {
    override fun onChanged(value: List<Contact>?) {
        // Registered after the adapter is made, in onViewCreated.
        fragment.listContactsAdapter.update(value ?: fragment.searchViewModel.loadingObservable.value?.contacts.orEmpty())
    }
}

class ContactSelectionObserver(private val fragment: P2pContactFragment) : Observer<Contact?> {
    override fun onChanged(value: Contact?) {
        if (value != null) fragment.onContactsUpdated(value)
    }
}

class EditParamsObserver(private val fragment: P2pContactFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) fragment.showEditParamsDialog()
    }
}

/** While a search runs, the field shows the search icon. */
class SearchStateObserver(private val fragment: P2pContactFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) fragment.showSearchIcon()
    }
}

/** The text typed, once the typing pauses, is searched. */
class SearchTextWatcher(private val fragment: P2pContactFragment) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        val text = editable.toString()
        fragment.searchViewModel.onEvent(if (text.isBlank()) SearchEvent.SearchClearedEvent else SearchEvent.SearchTextEvent(text))
    }
}

/** "Add from my contacts": the permission to read them is asked. */
class ContactClickListener(private val fragment: P2pContactFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.requestContactsPermission()
}

/** After a first refusal, the permission is asked again. */
class FirstDenialClickListener(private val fragment: P2pContactFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.requestContactsPermission()
}

/** The system asks for an explanation first: the dialog explains, then the permission is asked. */
class RationaleClickListener(private val fragment: P2pContactFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        android.app.AlertDialog.Builder(fragment.requireContext())
            .setMessage(R.string.p2p_destinataire_popupDescription)
            .setPositiveButton(R.string.generique_suivant) { _, _ -> fragment.requestContactsPermission() }
            .show()
    }
}

/** The permission is refused for good: only the phone's settings can give it. */
class BlockedPermissionClickListener(private val fragment: P2pContactFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.showEditParamsDialog()
}

/** Without the contacts, the beneficiary is typed: the search field takes the focus. */
class SearchFocusListener(private val fragment: P2pContactFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.binding?.editTextP2pContactSearch?.editText?.requestFocus()
    }
}

/** "Change the settings": opens the app's page of the phone's settings. */
class ContactDialogListener(private val fragment: P2pContactFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", fragment.requireContext().packageName, null))
        )
    }
}
