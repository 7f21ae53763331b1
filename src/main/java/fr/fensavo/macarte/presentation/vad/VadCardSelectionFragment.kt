/*
 * Handles the card choice step of the VAD flow on top of ACardSelectionFragment and draws the
 * cards in blue. It logs the request to choose a card and, on selection, logs again and dispatches
 * SelectCardAction with the chosen position to the activity-shared VadViewModel. State updates are
 * filtered by VadCardSelectionStateFilter.INITIAL_STATE, passed through distinctState, and handed
 * to VadCardSelectionHandler within this fragment's lifecycle.
 */
package fr.fensavo.macarte.presentation.vad

import android.os.Bundle
import android.view.View
import fr.fensavo.macarte.presentation.carousel.ACardSelectionFragment
import androidx.lifecycle.lifecycleScope
import cards.CardDisplayOptions
import common.android.extensions.collectIn
import common.android.extensions.distinctState
import common.android.extensions.filterState
import common.android.extensions.flowOnDefault
import common.android.extensions.logEvent
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import app.main.common.ui.vad.VadBioAction
import app.main.common.ui.vad.VadCardSelectionHandler
import app.main.common.ui.vad.VadCardSelectionStateFilter
import app.main.common.ui.vad.VadViewModel
import fr.fensavo.macarte.analytics.AnalyticsEvent
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard as CardInfo

internal class VadCardSelectionFragment : ACardSelectionFragment() {

  internal val viewModel: VadViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getActivityViewModel<VadViewModel>()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Set in onCreate, which runs before onViewCreated, so the colour is already in place when the
    // view is set up.
    cardColor = CardDisplayOptions.BLUE
  }

  /**
   * Only the position is dispatched, and the card object itself is not forwarded to the view
   * model.
   */
  override fun onCardSelected(position: Int, eligibleWelritecCard: CardInfo) {
    lifecycleScope.logEvent(AnalyticsEvent.choix_carte_vad)
    viewModel.dispatch(VadBioAction.SelectCardAction(position))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Logged before super.onViewCreated, so the event comes before anything the base class does
    // when the view is created.
    lifecycleScope.logEvent(AnalyticsEvent.demande_choix_carte_vad)
    super.onViewCreated(view, savedInstanceState)
    viewModel.state
      .filterState(VadCardSelectionStateFilter.INITIAL_STATE)
      .distinctState()
      .flowOnDefault()
      .collectIn(this, VadCardSelectionHandler(this))
  }
}
