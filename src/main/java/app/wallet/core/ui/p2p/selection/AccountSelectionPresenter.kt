/*
 * Shows the cards that can pay a transfer as a single-choice list and reports each pick to the
 * listener. A click on a row or on its radio button, and a call to select, all go through pick.
 * pick stores the index, redraws every row, then calls the listener. The card list and the picked
 * index are its only state. The index starts at NO_POSITION, so no row is checked.
 */
package app.wallet.core.ui.p2p.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wallet.core.data.card.model.CardInformation
import fr.fensavo.macarteca.R

/** The cards that can pay a transfer, as a list to pick one from; [listener] hears the pick. */
class AccountSelectionPresenter(private val listener: AccountSelectionListener) :
    RecyclerView.Adapter<AccountSelectionPresenter.AccountViewHolder>() {

    /** What hears the card picked in the list. */
    interface AccountSelectionListener {
        fun onCardSelected(position: Int, cardInformation: CardInformation)
    }

    class AccountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.requireViewById<TextView>(R.id.textViewP2pAccountLabel)
        val number: TextView = view.requireViewById<TextView>(R.id.textViewP2pAccountNumber)
        val check: RadioButton = view.requireViewById<RadioButton>(R.id.radioButtonP2pAccount)
    }

    private var cards: List<CardInformation> = emptyList()
    /**
     * updateCards leaves it as it is, so the same index stays checked in a new list, whatever card
     * is there now.
     */
    private var selected: Int = RecyclerView.NO_POSITION

    fun updateCards(cards: List<CardInformation>) {
        this.cards = cards
        notifyDataSetChanged()
    }

    /** Marks [card] picked, as if it was clicked in the list. */
    fun select(card: CardInformation) {
        // Cards are matched on idelco, not on equality. With no match (-1), or with the card
        // already picked, nothing changes and the listener is not called.
        val position = cards.indexOfFirst { it.idelco == card.idelco }
        if (position >= 0 && position != selected) pick(position)
    }

    private fun pick(position: Int) {
        selected = position
        notifyDataSetChanged()
        listener.onCardSelected(position, cards[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AccountViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_p2p_account, parent, false))

    override fun getItemCount(): Int = cards.size

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val card = cards[position]
        holder.label.text = card.productLabel
        holder.number.text = card.maskedPan
        holder.check.isChecked = position == selected
        // The position is read at click time, so a row that has moved since binding picks its
        // current index.
        holder.itemView.setOnClickListener { pick(holder.bindingAdapterPosition) }
        holder.check.setOnClickListener { pick(holder.bindingAdapterPosition) }
    }
}
