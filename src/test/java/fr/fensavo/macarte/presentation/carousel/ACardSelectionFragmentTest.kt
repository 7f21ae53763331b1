package fr.fensavo.macarte.presentation.carousel

import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.ids.DecryptedStringWrapper
import fr.fensavo.macarte.R
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ACardSelectionFragmentTest {

    class Carousel : ACardSelectionFragment() {
        val selected = mutableListOf<Int>()
        override fun onCardSelected(position: Int, card: EligibleWelritecCard) {
            selected += position
        }
    }

    private fun card(order: Int) = EligibleWelritecCard(
        "4974********123$order", "D", Ifr.DEBIT, DecryptedStringWrapper("12/29"), true, true, false, false, "Carte",
        DecryptedStringWrapper("account"), "tim", DecryptedStringWrapper("ex$order"), DecryptedStringWrapper("co-ex$order"),
        "product", "sheet", false, false, order, true, true, false, null, null, null, HceCardStatus.UNDEFINED, null, false
    )

    /** The card list given again, as when it refreshes, still reports a swipe once. */
    @Test
    fun aSwipeAfterTheListIsGivenAgainIsReportedOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        val fragment = Carousel()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val cards = listOf(card(1), card(2))
        fragment.setCards(cards)
        fragment.setCards(cards)
        fragment.selected.clear()

        activity.requireViewById<ViewPager>(R.id.pagerCardSelection).currentItem = 1
        assertEquals(listOf(1), fragment.selected)
    }
}
