/*
 * Carousel page used to choose the favourite card. It replaces the base bindCard entirely, so the
 * base badge background, star icon and colour-filter reset are not applied. Taps on the
 * virtual-card icon, the card image or a non-favourite title report the card through
 * selectionBinding's onFooterItemCallback.
 */
package fr.fensavo.macarte.presentation.carousel

import compat.ColorResolver
import compat.DrawableLoader
import graphics.DrawableTint

import app.di.StringResources
import app.dispatch2.Colors
import app.dispatch2.Drawables

import android.view.View

import cards.CardDisplayOptions
import cards.CardSelectionCallbacks

import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.hasNoObsoleteDate

class SelectionFavoriteCarouselCardFragment : CarouselCardFragment() {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Set by the owner; while it is null, the click listeners still fire but report nothing.
     */
    var selectionBinding: CardSelectionCallbacks? = null

    override fun bindCard(card: EligibleWelritecCard) {
        binding?.apply {
            // Only isVirtualCard exactly true shows the icon and wires both listeners; false or
            // null hides the icon and removes the listeners, so a rebound view keeps no stale
            // callback.
            if(card.isVirtualCard == true) {
                icon.visibility = View.VISIBLE
                icon.setOnClickListener {
                    selectionBinding?.onFooterItemCallback?.invoke(card)
                }
                image.setOnClickListener {
                    selectionBinding?.onFooterItemCallback?.invoke(card)
                }
            } else {
                icon.visibility = View.GONE
                icon.setOnClickListener(null)
                image.setOnClickListener(null)
            }
        }

        // The favourite card's title names it as the current choice, shows the filled star in the
        // scheme colours and is not clickable.
        if (card.isFavoriteCard) {
            binding?.title?.apply {
                text = getString(StringResources.parametres_carte_preferentielle_votreCarte)
                setOnClickListener(null)
                setTextColor(
                    ColorResolver.getColor(
                        requireContext(),
                        when (this@SelectionFavoriteCarouselCardFragment.color) {
                            CardDisplayOptions.WHITE -> Colors.secondary_1
                            else -> Colors.white
                        }
                    )
                )
                val drawable = DrawableLoader.load(
                    requireContext(),
                    Drawables.ic_favorite_full_24)?.mutate()
                drawable?.let {
                    DrawableTint.setTint(
                        drawable,
                        ColorResolver.getColor(
                            requireContext(),
                            when (this@SelectionFavoriteCarouselCardFragment.color) {
                                CardDisplayOptions.WHITE -> Colors.secondary_3
                                else -> Colors.white
                            }
                        )
                    )
                    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }
        } else {
            binding?.title?.apply {
                // A non-favourite title loses its text and background, keeps only the empty star
                // (secondary_1 for WHITE, white otherwise), and becomes the tap target for
                // choosing this card.
                text = ""
                setBackgroundResource(0)
                val drawable = DrawableLoader.load(
                    requireContext(),
                    Drawables.ic_favorite_empty_24)?.mutate()
                drawable?.let {
                    DrawableTint.setTint(
                        drawable,
                        ColorResolver.getColor(
                            requireContext(),
                            when (this@SelectionFavoriteCarouselCardFragment.color) {
                                CardDisplayOptions.WHITE -> Colors.secondary_1
                                else -> Colors.white
                            }
                        )
                    )
                    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }

                setOnClickListener() {
                    selectionBinding?.onFooterItemCallback?.invoke(card)
                }
            }
        }

        // Runs last so the unavailable styling overrides the title set above; unlike the base
        // class, this method does not check isReadyToPay.
        if (!card.hasNoObsoleteDate()) {
            showDisabledCard2()
        }
    }

}
