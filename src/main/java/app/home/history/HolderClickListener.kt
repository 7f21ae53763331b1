/*
 * On click, sets the adapter's expandedPosition to this holder's position, or to NO_POSITION when
 * deselectOnClick is true. It then refreshes both the adapter's selectedPosition row and the
 * clicked row so each can redraw.
 */
package app.home.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class HolderClickListener(
    private val adapter: TransactionHistoryAdapter,
    private val deselectOnClick: Boolean,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.expandedPosition = if (deselectOnClick) RecyclerView.NO_POSITION else (holder as TransactionViewHolder).bindingAdapterPosition
        val lastExpanded = adapter.selectedPosition
        adapter.notifyItemChanged(lastExpanded)
        val newExpanded = (holder as TransactionViewHolder).bindingAdapterPosition
        adapter.notifyItemChanged(newExpanded)
    }
}
