/*
 * Carousel for choosing the favourite card, sharing AlertThresholdsViewModel with
 * SelectFavoriteCardActivity. It sets its cards from the state, starting at selectedIndex, and
 * records the centred card in currentPosition, which the activity reads when its button is
 * pressed. It never dispatches to the view model itself.
 */
package fr.fensavo.macarte.presentation.settings

import app.alerts.AlertThresholdsViewModel
import app.alerts.WelritecCardsState
import app.async.CoroutineLauncher
import protect.runtime.ClassInitializer
import app.viewmodel.FragmentActivityProvider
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

class FavoriteCardSelectionFragment : ACardSelectionFragment() {

    @JvmField
    val presenter: Lazy<Any?>

    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    init {
        // The view model is the hosting activity's, so the screen and its carousel share it.
        val producer = FragmentActivityProvider(this, 0)
        presenter = lazy(LazyThreadSafetyMode.NONE) {
            CoroutineLauncher.resolveViewModel(AlertThresholdsViewModel::class, producer().viewModelStore, defaultViewModelCreationExtras, koinScope())
        }
    }

    /**
     * Shows the cards of the state each time the list changes, starting on the selected one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = presenter.value as AlertThresholdsViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only a change of the card list passes, so other state changes, such as the
                // outcome of the choice, do not reset the carousel to selectedIndex; after each
                // restart the first value passes again.
                viewModel.state.distinctUntilChangedBy { (it as WelritecCardsState).cards }.collect {
                    val state = it as WelritecCardsState
                    @Suppress("UNCHECKED_CAST")
                    val cards = state.cards as List<EligibleWelritecCard>? ?: return@collect
                    // Set before setCards so the carousel opens on the selected card; for example,
                    // selectedIndex 2 with four cards opens on the third.
                    currentPosition = state.selectedIndex
                    setCards(cards)
                }
            }
        }
    }

    /** The card in the centre of the carousel is the one the button sends. */
    override fun onCardSelected(index: Int, card: EligibleWelritecCard) {
        // The activity sends cards.getOrNull(currentPosition), so this value must track the card
        // in the centre.
        currentPosition = index
    }

    companion object {
        const val requestCode = 0

        init {
            ClassInitializer.onInitialize(FavoriteCardSelectionFragment::class.java)
        }
    }
}
