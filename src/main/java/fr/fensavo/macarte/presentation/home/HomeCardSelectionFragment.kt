package fr.fensavo.macarte.presentation.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import cards.CardDisplayOptions
import cards.CardSelectionCallback
import app.wallet.flow.CardViewModel
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.presentation.carousel.ACardSelectionFragment
import app.viewmodel.FragmentActivityProvider
import app.viewmodel.FragmentViewModelLazy

class HomeCardSelectionFragment : ACardSelectionFragment(), CardSelectionCallback {

    companion object {
        const val initialPosition: Int = 0

        init {
            // Runs once at class load.
            ClassInitializer.onInitialize(HomeCardSelectionFragment::class.java)
        }
    }

    @JvmField
    val viewModel: Lazy<*>

    /**
     * The provider and factory are built during construction, but the view model is only created
     * on the first read of viewModel.
     */
    init {
        // Variant indexes are resolved from the runtime table
        val get = StringTable.get(175)
        // Entry 175 picks the provider argument: 9 when positive, 99 when zero, and 105 when
        // negative.
        val provider = FragmentActivityProvider(this, if (get >= 0) { if (get != 0) 9 else 99 } else 105)
        val get1 = StringTable.get(176)
        // With NONE there is no locking, so the first read must happen on the main thread, as
        // lifecycle callbacks do.
        viewModel = lazy(
            LazyThreadSafetyMode.NONE,
            FragmentViewModelLazy(this, provider, if (get1 >= 0) { if (get1 != 0) 203 else 712 } else 8)
        )
    }

    external fun A(card: EligibleWelritecCard)

    external fun B()

    override external fun onCreate(savedInstanceState: Bundle?)

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)

    override external fun v(
        element: EligibleWelritecCard,
        options: CardDisplayOptions,
        position: Int,
        totalCount: Int,
        displacement: Float
    ): Fragment

    override external fun y(position: Int, element: EligibleWelritecCard)

    external fun z(): CardViewModel
}
