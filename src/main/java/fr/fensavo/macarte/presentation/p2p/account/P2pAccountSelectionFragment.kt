/*
 * Lists accounts from the activity-shared P2pViewModel and records which one the user picks.
 * Accounts are mapped to CardInformation, filtered and passed to AccountListObserver, while
 * AccountSelectionPresenter acts as the RecyclerView adapter and reports picks through
 * onCardSelected. A pick enables the confirm button, whose clicks go to
 * AccountSelectClickListener. The binding exists only between onCreateView and onDestroyView, so
 * every access is null-safe.
 */
package fr.fensavo.macarte.presentation.p2p.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager

import androidx.recyclerview.widget.DividerItemDecoration

import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.presentation.BaseFragment
import fr.fensavo.macarteca.R

import lib.util.ext.filter
import lib.util.ext.map
import lib.util.ext.observeWith
import lib.util.ext.toLiveData

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import app.wallet.core.data.card.model.CardInformation
import app.wallet.core.data.card.model.toCardInformation
import app.wallet.core.databinding.P2pAccountSelectionBinding
import fr.fensavo.macarte.presentation.p2p.P2pViewModel
import app.wallet.core.ui.p2p.account.AccountListObserver
import app.wallet.core.ui.p2p.account.AccountSelectClickListener
import app.wallet.core.ui.p2p.account.CardSelectionObserver
import app.wallet.core.ui.p2p.selection.AccountSelectionPresenter

class P2pAccountSelectionFragment : BaseFragment(), AccountSelectionPresenter.AccountSelectionListener {

    companion object {
        private const val NO_FLAGS = 0
    }

    /**
     * Null outside the view lifecycle and cleared in onDestroyView, so the fragment keeps no
     * reference to destroyed views.
     */
    private var binding: P2pAccountSelectionBinding? = null

    private val presenter = AccountSelectionPresenter(this)

    /**
     * Koin scopes this to the host activity, so its state is shared with other fragments of that
     * activity.
     */
    private val viewModel: P2pViewModel by sharedViewModel()
    private var confirmEnabled: Boolean = true
    private var cardSelected: Boolean = false
    var selectedCard: CardInformation? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_p2p_account_select, container, false)
        binding = P2pAccountSelectionBinding.bind(root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // onResume runs each time the fragment returns to the foreground, so removing first keeps
        // a single CardSelectionObserver instead of stacking one per resume.
        EWalletApplication.cardSelectionEvent.removeObservers(viewLifecycleOwner)
        EWalletApplication.cardSelectionEvent.observe(
            viewLifecycleOwner,
            CardSelectionObserver(this)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe the accounts
        viewModel.accounts
            .map { it.toCardInformation() }
            .filter()
            .toLiveData()
            .observeWith(viewLifecycleOwner, AccountListObserver(this))

        binding?.buttonP2pConfirmAccountSelect?.setOnClickListener(AccountSelectClickListener(this))

        // Vertical divider between the account items
        val dividerItemDecoration = DividerItemDecoration(context, 1)
        // getDrawable can return null, and then the decoration keeps its default divider.
        AppCompatResources.getDrawable(requireContext(), R.drawable.divider_item_decoration_blank)?.let {
            dividerItemDecoration.setDrawable(it)
        }

        binding?.recyclerViewP2pAccountSelection?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = presenter
            addItemDecoration(dividerItemDecoration)
        }
    }

    /**
     * Each pick overwrites selectedCard, so it always holds the latest choice, and the button's
     * enabled state follows confirmEnabled.
     */
    override fun onCardSelected(position: Int, cardInformation: CardInformation) {
        cardSelected = true
        binding?.buttonP2pConfirmAccountSelect?.isEnabled = confirmEnabled
        this.selectedCard = cardInformation
    }

}
