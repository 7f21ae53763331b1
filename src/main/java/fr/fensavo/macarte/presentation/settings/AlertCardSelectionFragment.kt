package fr.fensavo.macarte.presentation.settings

import androidx.fragment.app.Fragment
import app.alerts.AlertCardState
import app.alerts.AlertViewModel
import app.alerts.EligibleCardKey
import app.async.CoroutineLauncher
import protect.runtime.ClassInitializer
import app.viewmodel.FragmentActivityProvider
import cards.CardDisplayOptions
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.presentation.carousel.ACardSelectionFragment
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Card carousel for alert settings: the card in the centre is the one whose alerts the screen shows.
 */
class AlertCardSelectionFragment : ACardSelectionFragment() {

    @JvmField
    val carouselPresenter: Lazy<Any?>

    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    init {
        // The view model is the hosting activity's, so the screen and its carousel share it.
        val producer = FragmentActivityProvider(this, 0)
        carouselPresenter = lazy(LazyThreadSafetyMode.NONE) {
            CoroutineLauncher.resolveViewModel(AlertViewModel::class, producer().viewModelStore, defaultViewModelCreationExtras, koinScope())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /** Shows the cards of the state each time the list changes, starting on the selected one. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = carouselPresenter.value as AlertViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.distinctUntilChangedBy { (it as AlertCardState).cards }.collect {
                    val state = it as AlertCardState
                    @Suppress("UNCHECKED_CAST")
                    val cards = state.cards as List<EligibleWelritecCard>? ?: return@collect
                    currentPosition = state.count
                    setCards(cards)
                }
            }
        }
    }

    /** The cards of the alerts carousel do not mark the favourite one. */
    override fun createCardFragment(
        card: EligibleWelritecCard,
        options: CardDisplayOptions,
        position: Int,
        itemCount: Int,
        offset: Float
    ): Fragment = super.createCardFragment(card, options, position, itemCount, offset).apply {
        requireArguments().putBoolean("showFavoriteCard", false)
    }

    /** A card brought to the centre shows its alerts. */
    override fun onCardSelected(index: Int, card: EligibleWelritecCard) {
        currentPosition = index
        val viewModel = carouselPresenter.value as AlertViewModel
        if ((viewModel.state.value as AlertCardState).selectedCard?.idelco != card.idelco) {
            viewModel.dispatch(EligibleCardKey(index, card))
        }
    }

    companion object {
        const val requestCode = 0

        init {
            // Runs once, when the class is first loaded and before any instance exists.
            ClassInitializer.onInitialize(AlertCardSelectionFragment::class.java)
        }
    }
}
