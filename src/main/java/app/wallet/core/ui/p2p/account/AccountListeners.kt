package app.wallet.core.ui.p2p.account

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.wallet.core.data.card.model.CardInformation
import app.wallet.core.ui.p2p.selection.AccountSelectionPresenter
import fr.fensavo.macarte.presentation.p2p.P2pAction
import fr.fensavo.macarte.presentation.p2p.P2pViewModel
import fr.fensavo.macarte.presentation.p2p.account.P2pAccountSelectionFragment
import fr.fensavo.macarteca.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

private val P2pAccountSelectionFragment.presenter: AccountSelectionPresenter?
    get() = view?.findViewById<RecyclerView>(R.id.recyclerViewP2pAccountSelection)?.adapter as? AccountSelectionPresenter

/** The cards that can pay go into the list. */
class AccountListObserver(private val fragment: P2pAccountSelectionFragment) : Observer<List<CardInformation>> {
    override fun onChanged(value: List<CardInformation>) {
        fragment.presenter?.updateCards(value)
    }
}

/** A card chosen to pay a transfer before (the last one) is picked again in the list. */
class CardSelectionObserver(private val fragment: P2pAccountSelectionFragment) : Observer<CardInformation> {
    override fun onChanged(value: CardInformation) {
        fragment.presenter?.select(value)
    }
}

/** Confirms the card picked and goes on to the amount. */
class AccountSelectClickListener(private val fragment: P2pAccountSelectionFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val card = fragment.selectedCard ?: return
        fragment.requireActivity().getViewModel<P2pViewModel>().dispatch(P2pAction.AccountSelected(card, true))
    }
}
