/*
 * Shows a searchable contact list for choosing the recipient of a peer-to-peer transfer, and
 * controls an add-contact button according to the READ_CONTACTS permission. onViewCreated sets up
 * the search field and the list, sends the idle and load events to searchViewModel, and subscribes
 * seven observers to parts of its loadingObservable; each observer receives the fragment itself.
 * The permission state is passed to PermissionListener, which decides what the add-contact button
 * does. Two shared-preference flags record the first refusal and whether the automatic request has
 * already run. A selected contact is stored on the P2pViewModel that Koin shares across the host
 * activity.
 */
package fr.fensavo.macarte.presentation.p2p.contact

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import common.view.extensions.applyTypeface
import common.view.extensions.asSingleEvent
import common.view.extensions.distinctValues
import common.view.extensions.observeState
import common.view.extensions.onTextChangedDebounced
import common.view.extensions.select
import shared.android.extensions.sendAnalyticsEvent
import fr.fensavo.macarte.presentation.BaseFragment
import fr.fensavo.macarte.presentation.p2p.contact.selectionDialog.P2pContactSelectionDialogFragment
import fr.fensavo.macarteca.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import selectors.ContactStateSelectors
import fr.fensavo.macarte.analytics.AnalyticsEvent
import wallet.app.core.databinding.FragmentP2pContactBinding
import wallet.app.core.model.contact.Contact
import wallet.app.core.model.contact.ContactStatus
import wallet.app.core.ui.form.FormFocusChangeListener
import wallet.app.core.ui.form.FormListener
import fr.fensavo.macarte.presentation.p2p.P2pAction
import fr.fensavo.macarte.presentation.p2p.P2pViewModel
import wallet.app.core.ui.p2p.contact.BlockedPermissionClickListener
import wallet.app.core.ui.p2p.contact.ContactClickListener
import wallet.app.core.ui.p2p.contact.ContactDialogListener
import wallet.app.core.ui.p2p.contact.ContactListAdapter
import wallet.app.core.ui.p2p.contact.ContactSearchSelector
import wallet.app.core.ui.p2p.contact.ContactSelectionObserver
import wallet.app.core.ui.p2p.contact.ContactUpdateSelector
import wallet.app.core.ui.p2p.contact.ContactViewModel
import wallet.app.core.ui.p2p.contact.ContactsErrorObserver
import wallet.app.core.ui.p2p.contact.ContactsLoadingObserver
import wallet.app.core.ui.p2p.contact.ContactsStateObserver
import wallet.app.core.ui.p2p.contact.EditParamsObserver
import wallet.app.core.ui.p2p.contact.FirstDenialClickListener
import wallet.app.core.ui.p2p.contact.RationaleClickListener
import wallet.app.core.ui.p2p.contact.SearchEvent
import wallet.app.core.ui.p2p.contact.SearchFocusListener
import wallet.app.core.ui.p2p.contact.SearchResultObserver
import wallet.app.core.ui.p2p.contact.SearchStateObserver
import wallet.app.core.ui.p2p.contact.SearchTextWatcher
import wallet.app.core.util.PermissionCallback

class P2pContactFragment : BaseFragment(), FormListener {

    /**
     * Non-null only between onCreateView and onDestroyView; every access goes through ?. so
     * callbacks that arrive after the view is torn down do nothing.
     */
    var binding: FragmentP2pContactBinding? = null

    /**
     * Both view models come from Koin's sharedViewModel, so they are scoped to the host activity
     * and outlive this fragment's view.
     */
    val searchViewModel: ContactViewModel by sharedViewModel()
    private val contactViewModel: P2pViewModel by sharedViewModel()
    /**
     * Assigned in onViewCreated with an empty list; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listContactsAdapter: ContactListAdapter

    /**
     * Defaults to false and is forwarded unchanged in each ContactSelectedEvent dispatched by
     * onContactsUpdated.
     */
    var allowAutoSelect = false

    /**
     * Receives the permission outcome from both onViewCreated and onActivityResult.
     */
    var permissionListener: PermissionListener = PermissionListener()

    /**
     * requestContactsPermission passes the literal 100, so this value must stay equal to it for
     * results to be recognised.
     */
    val REQUEST_CODE_READ_CONTACTS = 100


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val binding = FragmentP2pContactBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getFont's result is nullable, so the field falls back to Typeface.DEFAULT.
        val typeface = ResourcesCompat.getFont(requireContext(), R.font.opensans_light)

        binding?.editTextP2pContactSearch?.let {
            // The hint depends only on whether p2pRequestBusinessModel is empty.
            if(searchViewModel.p2pRequestBusinessModel.isNotEmpty()){
                it.hint = getString(R.string.p2p_destinataire_rechercheNom)
            } else {
                it.hint = getString(R.string.p2p_destinataire_recherche)
            }
            with(it.editText) {
                applyTypeface(typeface ?: Typeface.DEFAULT)
                maxLines = 1
                inputType = InputType.TYPE_CLASS_TEXT
                imeOptions = EditorInfo.IME_ACTION_DONE
                ellipsize = TextUtils.TruncateAt.END
                // SearchTextWatcher receives the fragment itself, with 200L passed as the debounce
                // argument.
                onTextChangedDebounced(200L, SearchTextWatcher(this@P2pContactFragment))
            }
        }

        // The adapter starts empty; rows only appear once the observers below receive state.
        listContactsAdapter = ContactListAdapter(emptyList(), this)
        binding?.recyclerViewContactsList?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = listContactsAdapter
        }
        // Idle is sent before LoadContacts, so the search state is reset before the load begins.
        searchViewModel.onEvent(SearchEvent.SearchIdleEvent)
        searchViewModel.onEvent(SearchEvent.LoadContactsEvent)

        // All seven subscriptions are bound to viewLifecycleOwner, and onDestroyView also
        // unsubscribes this fragment from loadingObservable.
        searchViewModel.loadingObservable.select(ContactSearchSelector).distinctValues().asSingleEvent()
            .observeState(viewLifecycleOwner, ContactsStateObserver(this))

        searchViewModel.loadingObservable.select(ContactStateSelectors.LOADING).distinctValues()
            .observeState(viewLifecycleOwner, ContactsLoadingObserver(this))

        searchViewModel.loadingObservable.select(ContactStateSelectors.ERROR).distinctValues()
            .observeState(viewLifecycleOwner, ContactsErrorObserver(this))

        searchViewModel.loadingObservable.select(ContactStateSelectors.SEARCH_RESULTS).distinctValues()
            .observeState(viewLifecycleOwner, SearchResultObserver(this))

        searchViewModel.loadingObservable.select(ContactUpdateSelector).distinctValues().asSingleEvent()
            .observeState(viewLifecycleOwner, ContactSelectionObserver(this))

        searchViewModel.loadingObservable.select(ContactStateSelectors.EDIT_PARAMS).asSingleEvent().distinctValues()
            .observeState(viewLifecycleOwner, EditParamsObserver(this))

        searchViewModel.loadingObservable.select(ContactStateSelectors.SEARCH_STATE).asSingleEvent()
            .observeState(viewLifecycleOwner, SearchStateObserver(this))

        // Without the permission, the button first gets ContactClickListener, and the branch below
        // then replaces it with another listener. With the permission, the button is hidden.
        if (ContextCompat.checkSelfPermission(requireActivity().applicationContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            binding?.buttonP2pAddContact?.setOnClickListener(ContactClickListener(this))
        } else {
            binding?.buttonP2pAddContact?.visibility = View.GONE
        }

        // The cast throws if the fragment is not attached to an activity.
        val hostActivity = activity as Activity
        val listener = permissionListener
        // A denied permission has three outcomes. If a rationale is allowed, the rationale
        // listener is used. If not, and the first-refusal flag is still true, the flag is cleared
        // and the first-denial listener is used. Otherwise the blocked listener is used. For
        // example, with a rationale not allowed, the first pass finds the default true, clears it
        // and calls onPermissionDialogShown; the next pass in the same state calls
        // onPermissionBlocked.
        if (ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (hostActivity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                listener.onRationaleRequired()
            } else {
                // The first refusal is remembered so that later refusals are treated as blocked
                if (hostActivity.getSharedPreferences("ewallet-shared-preferences", Context.MODE_PRIVATE)
                        .getBoolean(Manifest.permission.READ_CONTACTS, true)
                ) {
                    hostActivity.getSharedPreferences("ewallet-shared-preferences", Context.MODE_PRIVATE).edit()
                        .putBoolean(Manifest.permission.READ_CONTACTS, false).apply()
                    listener.onPermissionDialogShown()
                } else {
                    listener.onPermissionBlocked()
                }
            }
        } else {
            listener.onPermissionGranted()
        }

        binding?.editTextP2pContactSearch?.let {
            // The form's image view empties the search text.
            it.binding.imageViewForm.setOnClickListener { view -> clearSearchField(view) }
            it.addFocusChangeListener(FormFocusChangeListener(it))
        }

        // The permission is requested automatically only once
        val preferencesContext: Context = activity as Activity
        // The key is the permission name plus ".auto", separate from the first-refusal key; it
        // defaults to true, so the first view creation requests the permission.
        if (preferencesContext.getSharedPreferences("ewallet-shared-preferences", Context.MODE_PRIVATE)
                .getBoolean(Manifest.permission.READ_CONTACTS + ".auto", true)
        ) {
            // The flag is cleared right after the request is made, so later views never
            // auto-request, whatever the user answered.
            requestContactsPermission()
            val editContext: Context = activity as Activity
            editContext.getSharedPreferences("ewallet-shared-preferences", Context.MODE_PRIVATE).edit()
                .putBoolean(Manifest.permission.READ_CONTACTS + ".auto", false).apply()
        }

        // Sent each time the view is created.
        lifecycleScope.sendAnalyticsEvent(AnalyticsEvent.saisie_destinataire)
    }

    /**
     * Used when the permission is granted: shows the spinner, clears the search and hides the add
     * button.
     */
    fun showLoading() {
        binding?.progressBarP2pContactSearch?.visibility = View.VISIBLE
        searchViewModel.onEvent(SearchEvent.SearchClearedEvent)
        binding?.buttonP2pAddContact?.visibility = View.GONE
    }

    fun requestContactsPermission() {
        // The answer arrives in onRequestPermissionsResult with this request code.
        requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 100)
    }

    /**
     * The contact is stored on the shared P2pViewModel before the branch, so both paths see it.
     */
    fun onContactsUpdated(contact: Contact) {
        contactViewModel.contact = contact

        // Because && binds tighter than ||, the test means exactly one entry that is either FOUND,
        // or NOT_FOUND with type 1. For example, one entry of type 1 NOT_FOUND is dispatched
        // directly, while two entries open the dialog.
        if (contact.contactInfoList.size == 1 && (contact.contactInfoList[0].status == ContactStatus.FOUND || contact.contactInfoList[0].type == 1 && contact.contactInfoList[0].status == ContactStatus.NOT_FOUND)) {
            contactViewModel.dispatch(P2pAction.ContactSelectedEvent(contact, contact.contactInfoList[0], allowAutoSelect))
            searchViewModel.onEvent(SearchEvent.SearchRequestEvent(true))
        } else {
            // Zero or several entries, or a single entry that fails the test, show the selection
            // dialog in childFragmentManager under the tag "dialog".
            P2pContactSelectionDialogFragment().show(childFragmentManager, "dialog")
        }

    }

    /**
     * Clears any error and puts ic_search back as the start drawable, undoing the icon set by
     * showError.
     */
    fun showSearchIcon() {
        binding?.editTextP2pContactSearch?.apply {
            clearError()
            editText.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(context, R.drawable.ic_search),
                null,
                null,
                null
            )
        }
    }

    /**
     * A null message becomes an empty string; the spinner is hidden and the list is shown again.
     */
    fun showError(errorMessage: String?) {
        binding?.editTextP2pContactSearch?.let {
            it.setError(errorMessage.orEmpty())
            it.editText.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(it.context, R.drawable.ic_search_error),
                null,
                null,
                null
            )
        }
        binding?.let {
            it.progressBarP2pContactSearch.visibility = View.GONE
            it.recyclerViewContactsList.visibility = View.VISIBLE
        }
    }

    /**
     * The view argument is ignored; only the search text is emptied.
     */
    override fun clearSearchField(view: View) {
        binding?.editTextP2pContactSearch?.text = ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The unsubscribe runs before binding is nulled.
        searchViewModel.loadingObservable.unsubscribe(this)
        binding = null
    }

    fun showEditParamsDialog() {
        // Only a positive button is set, and it delegates to ContactDialogListener; context may be
        // null here, so the strings are read with ?.
        AlertDialog.Builder(context)
                .setTitle(context?.getString(R.string.p2p_destinataire_popupTitre))
                .setMessage(context?.getString(R.string.p2p_destinataire_popupDescription))
                .setPositiveButton(context?.getString(R.string.generique_modifierParametre), ContactDialogListener(this))
                .create().apply { show() }
    }

    /**
     * Apart from the granted case, each callback only swaps the add-contact button's click
     * listener.
     */
    inner class PermissionListener : PermissionCallback {
        override fun onRationaleRequired() {
            binding?.buttonP2pAddContact?.setOnClickListener(RationaleClickListener(this@P2pContactFragment))
        }

        override fun onPermissionGranted() {
            // The granted case logs acces_contacts_OK, hides the button and starts loading.
            lifecycleScope.sendAnalyticsEvent(AnalyticsEvent.acces_contacts_OK)
            binding?.buttonP2pAddContact?.visibility = View.GONE
            showLoading()
        }

        override fun onPermissionBlocked() {
            binding?.buttonP2pAddContact?.setOnClickListener(BlockedPermissionClickListener(this@P2pContactFragment))
        }

        override fun onPermissionDialogShown() {
            binding?.buttonP2pAddContact?.setOnClickListener(FirstDenialClickListener(this@P2pContactFragment))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // A grant starts loading. A denial whose rationale is no longer allowed gives the button
        // SearchFocusListener. A denial that still allows a rationale, another request code, or an
        // empty grantResults (an interrupted request) changes nothing.
        if (requestCode == REQUEST_CODE_READ_CONTACTS && grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
            showLoading()
        } else if (requestCode == REQUEST_CODE_READ_CONTACTS && grantResults.isNotEmpty() && grantResults.first() != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
            binding?.buttonP2pAddContact?.apply {
                setOnClickListener(
                    SearchFocusListener(
                        this@P2pContactFragment
                    )
                )
            }
        }
    }

    /**
     * Any activity result with request code 100 re-checks the permission with the same three-way
     * logic as onViewCreated, including the first-refusal flag; resultCode and data are not read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_READ_CONTACTS -> {
                val hostActivity = activity as Activity
                val listener: PermissionCallback = permissionListener

                if (ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    if (hostActivity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                        listener.onRationaleRequired()
                    } else {
                        if (hostActivity.getSharedPreferences("ewallet-shared-preferences", Context.MODE_PRIVATE)
                                .getBoolean(Manifest.permission.READ_CONTACTS, true)
                        ) {
                            hostActivity.getSharedPreferences("ewallet-shared-preferences", Context.MODE_PRIVATE).edit()
                                .putBoolean(Manifest.permission.READ_CONTACTS, false).apply()
                            listener.onPermissionDialogShown()
                        } else {
                            listener.onPermissionBlocked()
                        }
                    }
                } else {
                    listener.onPermissionGranted()
                }
            }
        }
    }

}
