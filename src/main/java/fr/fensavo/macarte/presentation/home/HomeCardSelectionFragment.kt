package fr.fensavo.macarte.presentation.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.async.CoroutineLauncher
import cards.CardDisplayOptions
import app.wallet.flow.ActivityWrapper
import app.wallet.flow.CardViewModel
import app.wallet.flow.EligibleCardWrapper
import app.wallet.flow.PaymentState
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.presentation.carousel.ACardSelectionFragment
import fr.fensavo.macarte.presentation.carousel.CarouselCardFragment
import app.viewmodel.FragmentActivityProvider

class HomeCardSelectionFragment : ACardSelectionFragment() {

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
        // lifecycle callbacks do. The view model is the home screen's, shared with the activity.
        viewModel = lazy(LazyThreadSafetyMode.NONE) {
            CoroutineLauncher.resolveViewModel(CardViewModel::class, provider().viewModelStore, defaultViewModelCreationExtras, koinScope())
        }
    }

    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    external fun A(card: EligibleWelritecCard)

    /** The home asks for the virtual card of the card in the centre. */
    fun B() {
        z().dispatch(ActivityWrapper(requireActivity() as HomeActivity))
    }

    /** A tap on a card of the carousel asks for its virtual card. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is CarouselCardFragment && f.card != null) v.setOnClickListener { B() }
            }
        }, false)
    }

    /** Shows the cards of the home's state each time the list changes. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = z()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.distinctUntilChangedBy { (it as PaymentState).items }.collect {
                    @Suppress("UNCHECKED_CAST")
                    val cards = (it as PaymentState).items as List<EligibleWelritecCard>? ?: return@collect
                    currentPosition = cards.indexOfFirst { card -> card.idelex.fieldToEncrypt == it.reference }.coerceAtLeast(0)
                    setCards(cards)
                }
            }
        }
    }

    /** A home card shows as ready to pay only when it is usable. */
    override fun createCardFragment(
        element: EligibleWelritecCard,
        options: CardDisplayOptions,
        position: Int,
        totalCount: Int,
        displacement: Float
    ): Fragment = CarouselCardFragment().apply {
        arguments = Bundle().apply {
            putParcelable("card", element)
            putSerializable("color", options)
            putInt("position", position)
            putInt("currentPosition", totalCount)
            putBoolean("showFavoriteCard", true)
            putBoolean("is_ready_to_pay", element.isUsable)
            putFloat("scale", displacement)
        }
    }

    /** The card in the centre of the carousel becomes the home's selected card. */
    override fun onCardSelected(position: Int, element: EligibleWelritecCard) {
        currentPosition = position
        z().dispatch(EligibleCardWrapper(element))
    }

    fun z(): CardViewModel = viewModel.value as CardViewModel
}
