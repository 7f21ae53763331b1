package fr.fensavo.macarte.presentation.pmp

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.async.CoroutineLauncher
import app.payment.pmp.PmpCoordinatorViewModel
import app.payment.pmp.PmpCoordinatorViewModel.PmpAction
import app.payment.pmp.PmpState
import cards.CardDisplayOptions
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.viewmodel.FragmentActivityProvider
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.presentation.pmp.views.AbstractPmpCardSelectionFragment

class PmpCardSelectionFragment : AbstractPmpCardSelectionFragment() {

    companion object {
        init {
            ClassInitializer.onInitialize(PmpCardSelectionFragment::class.java)
        }
    }

    /**
     * Both arguments follow the sign of a table entry. For example, entry 76 positive gives 16,
     * zero gives -1, negative gives 1821753252. Entry 77 gives 127, 15 or 95 the same way.
     */
    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    /**
     * Both arguments follow the sign of a table entry. For example, entry 76 positive gives 16,
     * zero gives -1, negative gives 1821753252. The view model is the hosting activity's, so the
     * carousel and the payment steps share it.
     */
    @JvmField
    val viewModelLazy: Lazy<Any?> = run {
        val producer = FragmentActivityProvider(
            this,
            StringTable.get(76).let { if (it >= 0) (if (it != 0) 16 else -1) else 1821753252 },
        )
        lazy(LazyThreadSafetyMode.NONE) {
            CoroutineLauncher.resolveViewModel(PmpCoordinatorViewModel::class, producer().viewModelStore, defaultViewModelCreationExtras, koinScope())
        }
    }

    private val viewModel: PmpCoordinatorViewModel
        get() = viewModelLazy.value as PmpCoordinatorViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the colour is in place before the view is built.
        cardColor = CardDisplayOptions.BLUE
    }

    /** Shows the cards that can pay each time the list changes, starting on the current one. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.distinctUntilChangedBy { (it as PmpState).cardsList }.collect {
                    val state = it as PmpState
                    @Suppress("UNCHECKED_CAST")
                    val cards = state.cardsList as List<EligibleWelritecCard>? ?: return@collect
                    currentPosition = state.currentCardPosition
                    setCards(cards)
                }
            }
        }
    }

    /** The card in the centre of the carousel is the one that pays. */
    override fun onCardSelected(position: Int, card: EligibleWelritecCard) {
        viewModel.dispatch(PmpAction.ChangeCurrentCard(position))
    }
}
