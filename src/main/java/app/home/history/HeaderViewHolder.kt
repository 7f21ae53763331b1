/*
 * Wraps an inflated date header binding so the adapter can bind it as a row.
 */
package app.home.history

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDateBinding

internal class HeaderViewHolder(val binding: ItemDateBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
