package fr.fensavo.macarte.presentation.pmp.views

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.alerts.WelritecCardsState
import app.async.CoroutineLauncher
import app.pmp.flow.PmpMpinPresenter
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import app.viewmodel.FragmentActivityProvider
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class PmpChangeFavoriteCardFragment : AbstractPmpCardSelectionFragment() {

    @JvmField
    val presenter: Lazy<Any?>

    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    init {
        // The lambda ids are picked from the runtime value table
        val providerSelector = StringTable.get(5)
        // A negative selector gives id -159, zero gives 19, and any positive value gives -118.
        val provider = FragmentActivityProvider(
            this,
            if (providerSelector >= 0) (if (providerSelector != 0) -118 else 19) else -159
        )
        // NONE means no locking, so read presenter from one thread only. The view model is the
        // hosting activity's.
        presenter = lazy(LazyThreadSafetyMode.NONE) {
            CoroutineLauncher.resolveViewModel(PmpMpinPresenter::class, provider().viewModelStore, defaultViewModelCreationExtras, koinScope())
        }
    }

    /** Shows the cards of the state each time the list changes, starting on the selected one. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = presenter.value as PmpMpinPresenter
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.distinctUntilChangedBy { (it as WelritecCardsState).cards }.collect {
                    val state = it as WelritecCardsState
                    @Suppress("UNCHECKED_CAST")
                    val cards = state.cards as List<EligibleWelritecCard>? ?: return@collect
                    currentPosition = state.selectedIndex
                    setCards(cards)
                }
            }
        }
    }

    /** The card in the centre of the carousel is the one the button sends. */
    override fun onCardSelected(position: Int, card: EligibleWelritecCard) {
        currentPosition = position
    }

    private companion object {
        init {
            ClassInitializer.onInitialize(PmpChangeFavoriteCardFragment::class.java)
        }
    }
}
