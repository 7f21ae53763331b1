/*
 * Shows the candidate contacts held in P2pViewModel.contact as a full-screen dialog with a
 * transparent window. The title and description are chosen from the contact statuses, and the same
 * list is handed to the adapter. Picking a row dispatches a Select action for the current contact
 * and the chosen entry. The close button, the background view, cancelling and selection all end in
 * closeSelection, which sends Close and then Update(true) through the shared ContactViewModel
 * before dismissing.
 */
package fr.fensavo.macarte.presentation.p2p.contact.selectionDialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.fensavo.macarte.analytics.AnalyticsEvent
import app.client.main.databinding.P2pContactSelectionDialogBinding
import wallet.app.core.model.contact.ContactAddressBook
import wallet.app.core.model.contact.ContactStatus
import fr.fensavo.macarte.presentation.p2p.P2pAction
import fr.fensavo.macarte.presentation.p2p.P2pViewModel
import app.client.main.presentation.p2p.contact.ContactEvent
import wallet.app.core.ui.p2p.contact.ContactViewModel
import app.client.main.presentation.p2p.contact.selection.CloseDialogClickListener
import app.client.main.presentation.p2p.contact.selection.ContactAdapter
import app.client.main.presentation.p2p.contact.selection.DismissClickListener
import fr.fensavo.macarteca.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import shared.android.extensions.trackEvent
import shared.ui.window.style.applyWindowColor

class P2pContactSelectionDialogFragment : DialogFragment(), ContactAdapter.OnContactClickListener {

    companion object {

        const val defaultId = 0
    }

    /**
     * [ViewBinding] field
     *
     */
    private var binding: P2pContactSelectionDialogBinding? = null

    /**
     * [ContactAdapter] field, displays contact items in view
     *
     */
    private val adapter = ContactAdapter(this)

    /**
     * Lazily resolved [ContactViewModel] instance
     */
    private val eventDispatcher: ContactViewModel by sharedViewModel()

    /**
     * Lazily resolved [P2pViewModel] instance
     */
    private val viewModel: P2pViewModel by sharedViewModel()

    /**
     * Cancelling with back or a tap outside goes through closeSelection, so the same events are
     * sent as when the close button is used.
     */
    override fun onCancel(dialog: DialogInterface) {
        closeSelection()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dialog_p2p_contact_selection, container, false)

        // Id of the first required view that is missing from the layout
        var missingId = R.id.buttonCloseSelection
        val buttonCloseSelection = view.findViewById<Button>(R.id.buttonCloseSelection)
        if (buttonCloseSelection != null) {
            missingId = R.id.guideBot
            val guideBot = view.findViewById<Guideline>(R.id.guideBot)
            if (guideBot != null) {
                missingId = R.id.guideTop
                val guideTop = view.findViewById<Guideline>(R.id.guideTop)
                if (guideTop != null) {
                    missingId = R.id.recyclerViewP2pContactSelection
                    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewP2pContactSelection)
                    if (recyclerView != null) {
                        missingId = R.id.textViewPopinContactDescription
                        val textViewDescription = view.findViewById<TextView>(R.id.textViewPopinContactDescription)
                        if (textViewDescription != null) {
                            missingId = R.id.textViewPopinContactTitle
                            val textViewTitle = view.findViewById<TextView>(R.id.textViewPopinContactTitle)
                            if (textViewTitle != null) {
                                missingId = R.id.viewBackgroundP2pAccountSelection
                                val viewBackground = view.findViewById<View>(R.id.viewBackgroundP2pAccountSelection)
                                if (viewBackground != null) {
                                    // The layout root must be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    binding = P2pContactSelectionDialogBinding(view as ConstraintLayout, buttonCloseSelection,
                                            guideBot, guideTop, recyclerView, textViewDescription, textViewTitle, viewBackground)
                                    return binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The dialog window is made transparent and stretched to the full screen, so the inflated
        // layout, including the tappable background view, covers the whole display.
        dialog?.window?.let { applyWindowColor(Color.TRANSPARENT, it) }
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {

            it.buttonCloseSelection.setOnClickListener(CloseDialogClickListener(this))
            it.viewBackground.setOnClickListener(DismissClickListener(this))

            when {
                // Selection counts as possible if any contact is FOUND, or is NOT_FOUND with type
                // 1. For example, a list with one WRONG_EMAIL entry and one FOUND entry takes this
                // branch.
                viewModel.contact.contactInfoList.any { contact -> contact.status == ContactStatus.FOUND || (contact.status == ContactStatus.NOT_FOUND && contact.type == 1) } -> {
                    lifecycleScope.trackEvent(AnalyticsEvent.selection_possible)
                    it.textViewTitle.setText(getString(R.string.p2p_destinataire_choixContact_popup_titre))
                    it.textViewDescription.setText(getString(R.string.p2p_destinataire_choixContact_popup_desc))
                }
                // This is reached only when no contact is selectable and exactly one is present. A
                // single NOT_FOUND contact of type 1 has already matched above. WRONG_EMAIL and
                // NOT_FOUND share the generic error text, while other unlisted statuses keep the
                // layout's texts and track no event.
                viewModel.contact.contactInfoList.size == 1 -> when (viewModel.contact.contactInfoList[0].status) {
                    ContactStatus.WRONG_EMAIL -> {
                        it.textViewTitle.setText(getString(R.string.p2p_destinataire_choixContact_popup_titre_erreur))
                        it.textViewDescription.setText(getString(R.string.p2p_destinataire_choixContact_popup_desc_erreur))
                    }
                    ContactStatus.NOT_FOUND -> {
                        it.textViewTitle.setText(getString(R.string.p2p_destinataire_choixContact_popup_titre_erreur))
                        it.textViewDescription.setText(getString(R.string.p2p_destinataire_choixContact_popup_desc_erreur))
                    }
                    ContactStatus.NOT_FOUND_WITH_NO_MATCHING_EMAIL -> {
                        it.textViewTitle.setText(getString(R.string.p2p_destinataire_erreurEmailWelritec))
                        it.textViewDescription.setText(getString(R.string.p2p_destinataire_adresseMailNonAssocieeWelritec))
                    }
                    ContactStatus.WRONG_PHONE_NUMBER_BAD_COUNTRY -> {
                        it.textViewTitle.setText(getString(R.string.p2p_destinataire_erreurPaysInvalide_titre))
                        it.textViewDescription.setText(getString(R.string.p2p_destinataire_erreurPaysInvalide_desc))
                    }
                    ContactStatus.WRONG_PHONE_NUMBER_FIXE -> {
                        it.textViewTitle.setText(getString(R.string.p2p_destinataire_erreurNumFixe_titre))
                        it.textViewDescription.setText(getString(R.string.p2p_destinataire_erreurNumFixe_desc))
                    }
                    else -> {}
                }
                else -> {
                    // This covers an empty list, or two or more contacts where none is selectable.
                    // For example, an empty list fails the any check and the size check and lands
                    // here.
                    lifecycleScope.trackEvent(AnalyticsEvent.selection_impossible)
                    it.textViewTitle.setText(getString(R.string.p2p_destinataire_choixContact_popup_titre_erreur))
                    it.textViewDescription.setText(getString(R.string.p2p_destinataire_choixContact_popup_desc_erreur))
                }
            }

            // The adapter receives the full list whichever message was chosen, so unselectable
            // contacts are still shown.
            adapter.contactInfoList = viewModel.contact.contactInfoList
            adapter.notifyDataSetChanged()

            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
        }
    }

    /**
     * Closes dialog
     *
     */
    fun closeSelection() {

        // Close is sent before Update(true), and the dialog is dismissed only after both events
        // are dispatched.
        eventDispatcher.onEvent(ContactEvent.Close)
        eventDispatcher.onEvent(ContactEvent.Update(true))
        dismiss()
    }

    override fun onContactSelected(position: Int, contactAddressBook: ContactAddressBook) {

        // The selection is dispatched before closeSelection, so the Close and Update events follow
        // the Select action.
        viewModel.dispatch(P2pAction.Select(viewModel.contact, contactAddressBook))
        closeSelection()
    }
}
