/*
 * Shows a list of cards in a ViewPager with an indicator row, and leaves the reaction to a
 * selection to subclasses. onCreateView must run first to build the binding. Without it, setCards
 * only stores the cards and skips every view step. setCards installs the adapter, listeners, side
 * padding and starting page. Each page change then goes through onPageSelected, which moves the
 * indicator highlight, records currentPosition and calls onCardSelected.
 */
package fr.fensavo.macarte.presentation.carousel

import pager.PageSelectListener

import app.di.ViewIds
import app.di.LayoutIds

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import android.util.Log
import androidx.viewbinding.ViewBindings

import app.binding.WelbeDorFragmentBinding

import cardpager.CardPagerAdapter
import cards.CardDisplayOptions

import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.presentation.BaseFragment
import fr.fensavo.macarte.presentation.IndicatorView

import kotlin.math.roundToInt

abstract class ACardSelectionFragment: BaseFragment(), PageSelectListener {
  lateinit var viewPagerAdapter: CardPagerAdapter
  /**
   * The setter gets a different JVM name so that it does not clash with the setCards(List)
   * function, which would otherwise have the same signature.
   */
  @set:JvmName("assignCards")
  var cards: List<EligibleWelritecCard> = listOf()
  var currentPosition: Int = 0
  var cardColor: CardDisplayOptions? = null

  private var binding: WelbeDorFragmentBinding? = null

  final override fun onPageSelected(position: Int) {
    // The indicator's own current index marks the dot to dim before the new one is lit. After the
    // view is destroyed, this step is skipped, but currentPosition and the callback still update.
    // The position must be a valid index into cards.
    binding?.cardIndicator?.let { cardIndicator ->
      val unselectedIndicator = cardIndicator.getChildAt(cardIndicator.current)
      cardIndicator.applyIndicatorState(unselectedIndicator as? ImageView, false)

      val selectedIndicator = cardIndicator.getChildAt(position)
      cardIndicator.applyIndicatorState(selectedIndicator as? ImageView, true)
      cardIndicator.current = position
      cardIndicator.requestLayout()
    }

    currentPosition = position
    onCardSelected(position, cards[position])
  }

  /**
   * The binding is built by hand from two looked-up children, and the inflated root must be a
   * ConstraintLayout for the cast to succeed.
   */
  final override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val root = inflater.inflate(LayoutIds.fragment_payment_card_selection, container, false)

    val view = root
    val prev_cardIndicator: IndicatorView? =
      ViewBindings.findChildViewById(root, ViewIds.card_indicator) as IndicatorView?

    if (prev_cardIndicator != null) {
      val layout = view as ConstraintLayout
      val prev_pagerCardSelection: ViewPager? =
        ViewBindings.findChildViewById(root, ViewIds.pagerCardSelection) as ViewPager?

      if (prev_pagerCardSelection != null) {
        binding = WelbeDorFragmentBinding(layout, prev_cardIndicator,
          layout, prev_pagerCardSelection)
        return binding!!.getRoot()
      }
    }

    // Reports the card indicator if it is missing, and otherwise the pager.
    val name = view.resources.getResourceName( if (prev_cardIndicator == null) ViewIds.card_indicator else ViewIds.pagerCardSelection)
    throw NullPointerException("Missing required view with ID: $name")
  }

  final override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the binding makes later setCards or page callbacks skip all view work.
    binding = null
  }

  open fun createCardFragment(
    card: EligibleWelritecCard,
    cardDisplayOption: CardDisplayOptions,
    position: Int, currentPosition: Int, dimen: Float
  ): Fragment {
    return CarouselCardFragment().apply {
      val bundle = Bundle().apply {
        putParcelable("card", card)
        putSerializable("color", cardDisplayOption)
        putInt("position", position)
        putInt("currentPosition", currentPosition)
        putBoolean("showFavoriteCard", true)
        putBoolean("is_ready_to_pay", true)
        putFloat("scale", dimen)
      }
      arguments = bundle
    }
  }

  open fun setCards(cards: List<EligibleWelritecCard>) {
    this.cards = cards
    // A new adapter is created on every call, replacing the previous pages and their listeners.
    this.viewPagerAdapter = CardPagerAdapter(this, childFragmentManager)

    binding?.pager?.apply {
      adapter = viewPagerAdapter
      // Clearing first drops the previous adapter's listener and the earlier forwarding listener,
      // so repeated calls don't stack them.
      clearOnPageChangeListeners()
      setClipToPadding(false)
      setClipChildren(false)
      addOnPageChangeListener(viewPagerAdapter)

      // Converts dp to pixels with the system density: at 2.75, 30dp rounds to 83 px and 20dp to
      // 55 px.
      val thirtyDpInPx =
        (30 * Resources.getSystem().displayMetrics.density).roundToInt()
      val twentyDpInPx =
        (20 * Resources.getSystem().displayMetrics.density).roundToInt()
      setPadding(thirtyDpInPx, 0, twentyDpInPx, 0)
      // A negative page margin plus side padding and no clipping lets neighbouring cards show at
      // the edges: the next page starts 20dp inside this one, where its card, drawn at the small
      // scale, begins (a margin in pixels laid the cards over one another on a low-density screen).
      pageMargin = -twentyDpInPx
      offscreenPageLimit = cards.size

      // Register this fragment as page change listener
      addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = this@ACardSelectionFragment.onPageSelected(position)
      })

      // A stored position of 0, or one beyond the new list, starts at page 0. Selecting the page
      // already shown dispatches no page change, so onCardSelected is called directly here. Any
      // other position goes through setCurrentItem and reaches onCardSelected through the
      // listener.
      if (currentPosition == 0 || currentPosition >= cards.size) {
        // Show first card
        if (cards.isNotEmpty()) {
          Log.d("ACardSelectionFragment", "card list received")
          setCurrentItem(0)
          onCardSelected(0, cards[0])
        }
      } else {
        setCurrentItem(currentPosition)
      }
    }

    binding?.cardIndicator?.buildIndicators(cards.size, currentPosition)

    // With a single card, the indicator is hidden but still keeps its space in the layout.
    if (cards.size == 1) {
      binding?.cardIndicator?.visibility = View.INVISIBLE
    }
  }

  /**
   * Called for every page selection and once for the first card when the list starts at page 0.
   */
  abstract fun onCardSelected(
    position: Int,
    card: EligibleWelritecCard
  )
}
