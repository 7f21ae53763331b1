package fr.fensavo.macarte.presentation.settings

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.viewmodel.FragmentActivityProvider
import app.viewmodel.FragmentViewModelLazy
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.presentation.carousel.ACardSelectionFragment
import android.os.Bundle
import android.view.View

/**
 * Favourite card carousel. Unlike AlertCardSelectionFragment, it does not override
 * createCardFragment.
 */
class FavoriteCardSelectionFragment : ACardSelectionFragment() {

    @JvmField
    val presenter: Lazy<Any?>

    init {
        // Arguments chosen from runtime table values
        val get = StringTable.get(92)
        // Depends on the sign of table entry 92. Negative gives 258, zero gives 29, positive gives
        // -104.
        val producer = FragmentActivityProvider(this, if (get >= 0) (if (get != 0) -104 else 29) else 258)
        // Entry 93 gives 100 when negative, 844 for zero and 27 when positive.
        val get1 = StringTable.get(93)
        presenter = lazy(
            LazyThreadSafetyMode.NONE,
            FragmentViewModelLazy(this, producer, if (get1 >= 0) (if (get1 != 0) 27 else 844) else 100)
        )
    }

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)

    override external fun onCardSelected(index: Int, card: EligibleWelritecCard)

    companion object {
        const val requestCode = 0

        init {
            ClassInitializer.onInitialize(FavoriteCardSelectionFragment::class.java)
        }
    }
}
