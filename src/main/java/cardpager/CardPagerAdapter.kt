/*
 * Scales the carousel's cards as it scrolls: instantiateItem and destroyItem keep a
 * position-to-fragment map of the pages the pager holds, and onPageScrolled uses it to reach the
 * pages on either side of the scroll. Scaling runs only if this adapter is also the pager's
 * page-change listener.
 */
package cardpager

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import cards.CardDisplayOptions
import fr.fensavo.macarte.presentation.carousel.ACardSelectionFragment
import fr.fensavo.macarte.presentation.carousel.CustomLinearLayout

/**
 * The pages of a card carousel: one card fragment for each card of [host], made by the host's
 * createCardFragment. As the pager scrolls, the card leaving the centre shrinks while the next one
 * grows to full size.
 */
class CardPagerAdapter(
    private val host: ACardSelectionFragment,
    fragmentManager: FragmentManager,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), ViewPager.OnPageChangeListener {

    private val pages = SparseArray<Fragment>()

    override fun getCount(): Int = host.cards.size

    /**
     * The centre card starts at full size and every other card starts shrunk; a null card colour
     * falls back to white.
     */
    override fun getItem(position: Int): Fragment = host.createCardFragment(
        host.cards[position],
        host.cardColor ?: CardDisplayOptions.WHITE,
        position,
        host.currentPosition,
        if (position == host.currentPosition) BIG_SCALE else SMALL_SCALE,
    )

    /**
     * Records the fragment that super returns, whether it is restored or newly made by getItem.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        (super.instantiateItem(container, position) as Fragment).also { pages.put(position, it) }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Removed first so that scrolling no longer reaches a page being torn down.
        pages.remove(position)
        super.destroyItem(container, position, item)
    }

    /**
     * At position 2 with offset 0.4, page 2 scales to 1.0 - 0.15*0.4 = 0.94 and page 3 to 0.85 +
     * 0.06 = 0.91.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positionOffset in 0f..1f) {
            scaleOf(position)?.setScaleBoth(BIG_SCALE - DIFF_SCALE * positionOffset)
            scaleOf(position + 1)?.setScaleBoth(SMALL_SCALE + DIFF_SCALE * positionOffset)
        }
    }

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Null when the page is not held or its view is not built yet; the scale is then skipped.
     */
    private fun scaleOf(position: Int): CustomLinearLayout? =
        pages.get(position)?.view?.findViewById(app.di.ViewIds.item_root)

    companion object {
        const val BIG_SCALE = 1.0f
        const val SMALL_SCALE = 0.85f
        const val DIFF_SCALE = BIG_SCALE - SMALL_SCALE
    }
}
