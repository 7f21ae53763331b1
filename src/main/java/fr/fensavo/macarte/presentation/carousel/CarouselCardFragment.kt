/*
 * Displays one payment card in a carousel page, or an empty-card placeholder when no card was
 * passed. onCreate copies the card, colour scheme, flags and scale from the arguments bundle.
 * onCreateView inflates the layout and builds the shared binding by hand. onViewCreated then calls
 * bindCard, fills the last-four-digits line and the card art, and applies the scale. bindCard and
 * showDisabledCard2 both restyle the same title, star icon and image through the binding, so
 * whichever runs last decides their look; every view access goes through the nullable binding,
 * which is cleared in onDestroyView.
 */
package fr.fensavo.macarte.presentation.carousel

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat as ColorResolver
import androidx.core.graphics.drawable.DrawableCompat as DrawableTint

import app.binding.ScrollContentBinding
import app.di.DrawableResources
import app.di.LayoutIds
import app.di.StringResources
import app.di.ViewIds
import app.dispatch2.Colors
import app.dispatch2.Dimens
import app.dispatch2.Drawables

import android.util.Log
import androidx.viewbinding.ViewBindings as ViewLookup

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView

import cards.CardDisplayOptions

import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.hasNoObsoleteDate

import java.io.File

// The views of fragment_carousel_card as the shared binding holds them.
private val ScrollContentBinding.title get() = phoneNumberText as TextView
private val ScrollContentBinding.subtitle get() = phoneYearText as AppCompatTextView
private val ScrollContentBinding.image get() = shapeableImage as ShapeableImageView
private val ScrollContentBinding.avatar get() = iconView as AppCompatImageView
private val ScrollContentBinding.card get() = build1Layout

open class CarouselCardFragment : Fragment() {

    companion object {
        /**
         * Keys of the arguments bundle read in onCreate; whoever builds the bundle must use these
         * same strings and value types.
         */
        private const val ARG_CARD: String = "card"
        private const val ARG_COLOR: String = "color"
        private const val ARG_POSITION: String = "position"
        private const val ARG_CURRENT_POSITION: String = "currentPosition"
        private const val ARG_SHOW_FAVORITE_CARD: String = "showFavoriteCard"
        const val ARG_IS_READY_TO_PAY: String = "is_ready_to_pay"
        private const val ARG_SCALE: String = "scale"
    }

    /**
     * Filled from ARG_CARD in onCreate; when it is null, onViewCreated shows the empty-card
     * placeholder instead of calling bindCard.
     */
    var card: EligibleWelritecCard? = null
    /**
     * Picks the colour scheme used in every styling branch: WHITE gives secondary_1 text and
     * secondary_3 icons, and every other option gives white for both.
     */
    var color: CardDisplayOptions = CardDisplayOptions.WHITE
    /**
     * Non-null only between a successful onCreateView and onDestroyView; methods read it through
     * binding, so calls made outside that span do nothing.
     */
    var _binding: ScrollContentBinding? = null
    var showFavoriteCard = true
    /**
     * Passed to setScaleBoth on the card layout at the end of onViewCreated, in both the card and
     * the empty case.
     */
    var scale: Float = 1.0f
    var isReadyToPay = true
    protected val binding get() = _binding

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The defaults above stay only when there are no arguments at all; with a bundle present,
        // Bundle getters return false for a missing boolean key and 0f for a missing scale.
        arguments?.let {
            this.card = it.getParcelable(ARG_CARD)
            this.color = it.getSerializable(ARG_COLOR) as? CardDisplayOptions ?: CardDisplayOptions.WHITE
            it.getInt(ARG_POSITION)
            it.getInt(ARG_CURRENT_POSITION)
            showFavoriteCard = it.getBoolean(ARG_SHOW_FAVORITE_CARD)
            isReadyToPay = it.getBoolean(ARG_IS_READY_TO_PAY)
            scale = it.getFloat(ARG_SCALE)
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_carousel_card, container, false)
        // Each lookup runs only if the previous view was found, and viewId is overwritten before
        // every lookup, so when the chain breaks it names the view that was missing.
        var viewId = ViewIds.cardContainer
        val cardContainer = ViewLookup.findChildViewById(view, viewId) as ConstraintLayout?
        if (cardContainer != null) {
            viewId = ViewIds.guidelineHorizontal
            val guidelineHorizontal = ViewLookup.findChildViewById(view, viewId) as Guideline?
            if (guidelineHorizontal != null) {
                viewId = ViewIds.imageViewCard
                val imageViewCard = ViewLookup.findChildViewById(view, viewId) as ShapeableImageView?
                if (imageViewCard != null) {
                    viewId = ViewIds.imageViewEmptyStar
                    val imageViewEmptyStar = ViewLookup.findChildViewById(view, viewId) as AppCompatImageView?
                    if (imageViewEmptyStar != null) {
                        viewId = ViewIds.item_root
                        val itemRoot = ViewLookup.findChildViewById(view, viewId) as CustomLinearLayout?
                        if (itemRoot != null) {
                            // The inflated root must itself be a LinearLayout or this cast throws;
                            // it fills two slots of the binding, as the root and as its own layout
                            // entry.
                            val root = view as LinearLayout
                            viewId = ViewIds.textIsYourFavoriteCard
                            val textIsYourFavoriteCard = ViewLookup.findChildViewById(view, viewId) as TextView?
                            if (textIsYourFavoriteCard != null) {
                                viewId = ViewIds.textViewLast4Digit
                                val textViewLast4Digit =
                                    ViewLookup.findChildViewById(view, viewId) as AppCompatTextView?
                                if (textViewLast4Digit != null) {
                                    viewId = ViewIds.virtualCardImage
                                    val virtualCardImage = ViewLookup.findChildViewById(view, viewId) as ImageView?
                                    if (virtualCardImage != null) {
                                        _binding = ScrollContentBinding(
                                            root,
                                            cardContainer,
                                            guidelineHorizontal,
                                            imageViewCard,
                                            imageViewEmptyStar,
                                            itemRoot,
                                            root,
                                            textIsYourFavoriteCard,
                                            textViewLast4Digit,
                                            virtualCardImage
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // viewId holds the id of the first view that could not be found
        val resourceName = view.resources.getResourceName(viewId)
        // Every view is required, so a layout missing one fails here instead of leaving a
        // half-filled binding.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the view references are dropped here; later calls
        // such as showDisabledCard2 then find a null binding and skip all work.
        _binding = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        card?.let {
            // bindCard runs first, so a disabled subtitle colour it sets stays in place when the
            // text is filled in below.
            bindCard(it)
            binding?.let { itBinding ->
                with(itBinding) {
                    with(subtitle) {
                            // maskedPan must hold at least four characters or substring throws;
                            // for "************1234" (length 16) it takes indices 12 to 16, giving
                            // "1234" for the bullets_pan format.
                            text = getString(
                                StringResources.bullets_pan,
                                it.maskedPan.substring(
                                    it.maskedPan.length - 4,
                                    it.maskedPan.length
                                )
                            )
                        //<editor-fold desc="Padding Management">
                        if (it.productLabel.isBlank()) {
                            // Only a card with a blank product label gets larger start and top
                            // padding (margin_xbig and margin_xxbig); end and bottom keep their
                            // current values, and labelled cards keep the layout padding.
                            setPaddingRelative(
                                this@CarouselCardFragment.resources.getDimension(Dimens.margin_xbig).toInt(),
                                this@CarouselCardFragment.resources.getDimension(Dimens.margin_xxbig).toInt(),
                                paddingEnd,
                                paddingBottom,
                            )
                        }
                        //</editor-fold>
                    }
                    // Runs only when an art file name exists; the file is read by name from the
                    // app files directory, with default_cb shown until Glide has loaded it.
                    it.artFileName?.let {
                        // Without a context the let block is left early and no image is requested.
                        Glide.with(context ?: return@let)
                            .load(File(EWalletApplication.getAppContext().filesDir.toString() +
                                "/" + it))
                            .placeholder(DrawableResources.default_cb)
                            .into(image)
                    }
                }
            }
            // non-null result so the empty card case only runs when there is no card
            Unit
        } ?: run {
            // <editor-fold desc="Empty Card Case">
            binding?.image?.apply {
                setImageDrawable(
                    AppCompatResources.getDrawable(requireContext(), DrawableResources.background_empty_card)
                )
            }
            // Reuses the title badge as a warning line: secondary_1 text, an alert icon tinted
            // secondary_3 at the start, and a transparent background in place of the badge.
            binding?.title?.apply {
                text = context?.getString(StringResources.generique_aucune_carte_disponible)
                setTextColor(ColorResolver.getColor(requireContext(), Colors.secondary_1))
                // mutate gives this view its own drawable state, so the tint does not spread to
                // other uses of ic_alert.
                val drawable = AppCompatResources.getDrawable(requireContext(), Drawables.ic_alert)?.mutate()
                drawable?.let {
                    DrawableTint.setTint(
                        drawable,
                        ColorResolver.getColor(requireContext(), Colors.secondary_3)
                    )
                    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                }
                setBackgroundColor(Color.TRANSPARENT)
            }
            // </editor-fold>
        }
        // The card layout must be a CustomLinearLayout or the cast throws.
        binding?.card?.apply {
            (this as CustomLinearLayout).setScaleBoth(this@CarouselCardFragment.scale)
        }
    }

    /**
     * Switches the card to its unavailable look: the title shows carousel_carte_indisponible with
     * a tinted alert icon, the empty star is hidden, the image gets a text_major_90 colour filter
     * and the subtitle takes color_pan_disabled. Nothing happens without a binding. A later
     * bindCard removes the image filter through clearColorFilter.
     */
    fun showDisabledCard2() {
        Log.d("CarouselCardFragment", "showDisabledCard() called.")
        binding?.apply {
            title.apply {
                text = requireContext().getString(StringResources.carousel_carte_indisponible)
                setTextColor(
                    ColorResolver.getColor(
                        requireContext(),
                        when (this@CarouselCardFragment.color) {
                            CardDisplayOptions.WHITE -> Colors.secondary_1
                            else -> Colors.white
                        }
                    )
                )
                val drawable = AppCompatResources.getDrawable(requireContext(), Drawables.ic_alert)?.mutate()
                drawable?.let {
                    DrawableTint.setTint(
                        drawable,
                        ColorResolver.getColor(
                            requireContext(),
                            when (this@CarouselCardFragment.color) {
                                CardDisplayOptions.WHITE -> Colors.secondary_3
                                else -> Colors.white
                            }
                        )
                    )
                    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                // Makes the message visible even when showFavoriteCard would otherwise hide the
                // title.
                isVisible = true
            }

            avatar.isVisible = false

            image.apply {
                setColorFilter(
                    ColorResolver.getColor(
                        requireContext(),
                        Colors.text_major_90
                    )
                )
            }

            subtitle.apply {
                setTextColor(ColorResolver.getColor(requireContext(), Colors.color_pan_disabled))
            }
        }
    }

    /**
     * Resets the favourite badge, the empty star and the image to their enabled look, then chooses
     * what is visible; subclasses replace it entirely.
     */
    open fun bindCard(card: EligibleWelritecCard) {
        binding?.apply {
            title.apply {
                // The badge background follows the colour scheme: the white variant for WHITE and
                // the green one for every other option.
                background = AppCompatResources.getDrawable(requireContext(), when (this@CarouselCardFragment.color) {
                    CardDisplayOptions.WHITE -> DrawableResources.background_your_favorite_card_white
                    else -> DrawableResources.background_your_favorite_card_green
                })
                setTextColor(
                    ColorResolver.getColor(
                        requireContext(),
                        when (this@CarouselCardFragment.color) {
                            CardDisplayOptions.WHITE -> Colors.secondary_1
                            else -> Colors.white
                        }
                    )
                )
                val drawable = AppCompatResources.getDrawable(
                    requireContext(),
                    Drawables.ic_favorite_full_24)?.mutate()
                drawable?.let {
                    DrawableTint.setTint(
                        drawable,
                        ColorResolver.getColor(
                            requireContext(),
                            when (this@CarouselCardFragment.color) {
                                CardDisplayOptions.WHITE -> Colors.secondary_3
                                else -> Colors.white
                            }
                        )
                    )
                    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }

            // The empty star shown on non-favourite cards gets the same scheme tint as the badge
            // icon.
            val drawable = AppCompatResources.getDrawable(
                requireContext(),
                Drawables.ic_favorite_empty_24)?.mutate()
            drawable?.let {
                DrawableTint.setTint(
                    drawable,
                    ColorResolver.getColor(
                        requireContext(),
                        when (this@CarouselCardFragment.color) {
                            CardDisplayOptions.WHITE -> Colors.secondary_3
                            else -> Colors.white
                        }
                    )
                )
                avatar.setImageDrawable(drawable)
            }

            image.apply {
                // The same views can be rebound after showDisabledCard2, so any leftover filter is
                // cleared before the state is decided below.
                clearColorFilter()
            }

            //<editor-fold desc="Card Display">
            if (!isReadyToPay || !card.hasNoObsoleteDate())
                showDisabledCard2()
            else if (showFavoriteCard) {
                if (card.isFavoriteCard) {
                    title.isVisible = true
                    avatar.isVisible = false
                } else {
                    title.isVisible = false
                    if (isReadyToPay)
                        avatar.isVisible = true
                    else
                        avatar.visibility = View.INVISIBLE
                }
            } else {
                title.isVisible = false
                avatar.isVisible = false
            }
            //</editor-fold>
        }
    }

}
