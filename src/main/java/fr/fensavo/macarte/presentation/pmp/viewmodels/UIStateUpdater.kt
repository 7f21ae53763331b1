/*
 * Copies the state with uiState replaced by the PmpCoordinatorViewModel.PmpUIState given at
 * construction; every other field is kept.
 */
package fr.fensavo.macarte.presentation.pmp.viewmodels

import app.core.main.ui.pmp.state.PmpState

class UIStateUpdater(
    private val uiState: PmpCoordinatorViewModel.PmpUIState
) : (PmpState) -> PmpState {
    override fun invoke(currentState: PmpState) =
        currentState.copy(uiState = uiState)
}
