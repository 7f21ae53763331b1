package fr.fensavo.macarte.presentation.vad

import android.os.Bundle
import android.view.View
import fr.fensavo.macarte.presentation.carousel.ACardSelectionFragment
import fr.fensavo.macarte.presentation.carousel.CarouselCardFragment
import f0.q.p_2
import common.android.extensions.collectIn
import common.android.extensions.distinctState
import common.android.extensions.filterState
import common.android.extensions.flowOnDefault
import common.android.extensions.logEvent
import o0.b.f.b
import app.mobile.payment.ui.vad.VadBioAction
import app.mobile.payment.ui.vad.VadCardSelectionHandler
import app.mobile.payment.ui.vad.VadCardSelectionStateFilter
import app.mobile.payment.ui.vad.VadViewModel
import fr.fensavo.macarte.analytics.AnalyticsEvent
import app.mobile.payment.data.model.card.CardInfo

/**
 * Card carousel for remote payment validation, tied to the shared VadViewModel.
 */
internal class VadCardSelectionFragment : ACardSelectionFragment() {

  private val viewModel: VadViewModel by lazy(LazyThreadSafetyMode.NONE) {
    b.a_2.w(this, null, VadViewModel::class, null) as VadViewModel
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Set in onCreate so the colour is in place before the view is built.
    cardColor = CarouselCardFragment.CardColor.BLUE
  }

  /**
   * Only the position reaches the view model; the CardInfo argument is not used.
   */
  override fun onCardSelected(position: Int, eligibleWelritecCard: CardInfo) {
    p_2.a(this).logEvent(AnalyticsEvent.choix_carte_vad)
    viewModel.dispatch(VadBioAction.SelectCardAction(position))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Logged before super.onViewCreated, so the request event precedes any selection event.
    p_2.a(this).logEvent(AnalyticsEvent.demande_choix_carte_vad)
    super.onViewCreated(view, savedInstanceState)
    viewModel.state
      .filterState(VadCardSelectionStateFilter.INITIAL_STATE)
      .distinctState()
      .flowOnDefault()
      .collectIn(this, VadCardSelectionHandler(this))
  }
}
