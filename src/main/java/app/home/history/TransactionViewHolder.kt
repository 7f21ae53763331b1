/*
 * Holds both bindings of a transaction row; at construction it puts the detail layout's root
 * inside the row's txDetail container and keeps the row root's context for the adapter.
 */
package app.home.history

import android.content.Context

import databinding.ItemPmpTransactionDetailBinding
import app.binding.ItemTransactionBinding

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class TransactionViewHolder(
    val binding: ItemTransactionBinding,
    detailBinding: ItemPmpTransactionDetailBinding
) : RecyclerView.ViewHolder(binding.rootView) {
    /**
     * Typed as ViewBinding, so the adapter casts it back before use.
     */
    val detailBinding: ViewBinding = detailBinding
    val context: Context

    init {
        with(binding) {
            // addView throws if the detail root already has a parent, so each holder needs a
            // detail view inflated without being attached.
            txDetail.addView(detailBinding.rootView)
        }
        context = binding.rootView.context
    }
}
