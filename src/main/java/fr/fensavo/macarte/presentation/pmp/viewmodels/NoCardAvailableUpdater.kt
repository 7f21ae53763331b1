/*
 * Copies the state with flowError set to a new ConsumableEvent holding
 * PmpCardStatus.NO_CARD_AVAILABLE; every other field is kept.
 */
package fr.fensavo.macarte.presentation.pmp.viewmodels

import app.core.main.ui.pmp.state.PmpCardStatus
import app.core.main.ui.pmp.state.PmpState
import app.core.main.util.ConsumableEvent

object NoCardAvailableUpdater : (PmpState) -> PmpState {
    override fun invoke(state: PmpState): PmpState =
        state.copy(
            flowError = ConsumableEvent(PmpCardStatus.NO_CARD_AVAILABLE)
        )
}
