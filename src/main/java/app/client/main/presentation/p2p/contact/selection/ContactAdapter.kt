/*
 * Shows one row per ContactAddressBook entry of contactInfoList and passes a tap on a selectable
 * row to the OnContactClickListener, with the row's position and its entry. A row is selectable
 * when its status is FOUND, or when it is NOT_FOUND and its type is TYPE_MOBILE; any other row is
 * disabled and shows the non-selectable label. The two dialog listeners both call closeSelection
 * on the contact selection dialog, one from its close button and one from a tap beside it.
 */
package app.client.main.presentation.p2p.contact.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.fensavo.macarte.presentation.p2p.contact.selectionDialog.P2pContactSelectionDialogFragment
import fr.fensavo.macarteca.R
import wallet.app.core.model.contact.ContactAddressBook
import wallet.app.core.model.contact.ContactStatus

/** The numbers and addresses of a contact; those that a transfer can reach can be picked. */
class ContactAdapter(private val listener: OnContactClickListener) : RecyclerView.Adapter<ContactAdapter.EntryViewHolder>() {

    interface OnContactClickListener {
        fun onContactSelected(position: Int, contactAddressBook: ContactAddressBook)
    }

    class EntryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.textViewContactName)
        val detail: TextView = view.requireViewById(R.id.textViewContactDetail)
    }

    /**
     * A plain property with no setter logic, so replacing the list does not refresh the rows; the
     * caller has to notify the adapter afterwards.
     */
    var contactInfoList: List<ContactAddressBook> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EntryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_p2p_contact, parent, false))

    override fun getItemCount(): Int = contactInfoList.size

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
        val entry = contactInfoList[position]
        // For example, a FOUND entry of any type can be picked, a NOT_FOUND mobile entry can be
        // picked, and a NOT_FOUND entry of another type, or any other status, cannot.
        val selectable = entry.status == ContactStatus.FOUND || (entry.status == ContactStatus.NOT_FOUND && entry.type == ContactAddressBook.TYPE_MOBILE)
        holder.name.text = entry.text
        holder.detail.setText(if (selectable) R.string.p2p_destinataire_selectionnable else R.string.p2p_destinataire_nonSelectionnable)
        holder.itemView.isEnabled = selectable
        // The listener is set on disabled rows too, so the selectable check is what keeps them
        // silent; bindingAdapterPosition is read at click time, so it gives the row's current
        // place rather than the one it had when bound.
        holder.itemView.setOnClickListener { if (selectable) listener.onContactSelected(holder.bindingAdapterPosition, entry) }
    }
}

/** The dialog's close button. */
class CloseDialogClickListener(private val dialog: P2pContactSelectionDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) = dialog.closeSelection()
}

/** A tap beside the dialog closes it. */
class DismissClickListener(private val dialog: P2pContactSelectionDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) = dialog.closeSelection()
}
