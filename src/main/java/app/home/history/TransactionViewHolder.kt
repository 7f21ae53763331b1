package app.home.history

import android.content.Context

import databinding.ItemPmpTransactionDetailBinding
import app.binding.ItemTransactionBinding

import y0.f0_2

/**
 * Pairs the transaction row with its detail panel, which is created once per holder.
 */
class TransactionViewHolder(
    val binding: ItemTransactionBinding,
    detailBinding: ItemPmpTransactionDetailBinding
) : f0_2(binding.rootView) {
    /**
     * Typed as L0.a_2, so the adapter casts it back before use.
     */
    val detailBinding: L0.a_2 = detailBinding
    val context: Context

    init {
        with(binding) {
            // Added once here, so expanding a row only toggles visibility.
            txDetail.addView(detailBinding.rootView)
        }
        context = binding.rootView.context
    }
}
