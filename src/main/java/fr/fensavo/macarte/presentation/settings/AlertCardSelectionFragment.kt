package fr.fensavo.macarte.presentation.settings

import androidx.fragment.app.F_2
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.viewmodel.FragmentActivityProvider
import app.viewmodel.FragmentViewModelLazy
import cards.CardDisplayOptions
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.presentation.carousel.ACardSelectionFragment
import android.os.Bundle
import android.view.View

/**
 * Card carousel for alert settings. Lifecycle and card callbacks are native; only the presenter
 * wiring is built here.
 */
class AlertCardSelectionFragment : ACardSelectionFragment() {

    @JvmField
    val carouselPresenter: Lazy<Any?>

    init {
        // Arguments chosen from runtime table values
        val get = StringTable.get(10)
        // The second argument depends on the sign of table entry 10. Negative gives 19, zero gives
        // -227, positive gives 25.
        val producer = FragmentActivityProvider(this, if (get >= 0) (if (get != 0) 25 else -227) else 19)
        val get1 = StringTable.get(11)
        // NONE mode takes no lock, so the first access must stay on a single thread.
        carouselPresenter = lazy(
            LazyThreadSafetyMode.NONE,
            FragmentViewModelLazy(this, producer, if (get1 >= 0) (if (get1 != 0) 102 else 1338581250) else 23)
        )
    }

    override external fun onCreate(savedInstanceState: Bundle?)

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)

    override external fun createCardFragment(
        card: EligibleWelritecCard,
        options: CardDisplayOptions,
        position: Int,
        itemCount: Int,
        offset: Float
    ): F_2

    override external fun onCardSelected(index: Int, card: EligibleWelritecCard)

    companion object {
        const val requestCode = 0

        init {
            // Runs once, when the class is first loaded and before any instance exists.
            ClassInitializer.onInitialize(AlertCardSelectionFragment::class.java)
        }
    }
}
