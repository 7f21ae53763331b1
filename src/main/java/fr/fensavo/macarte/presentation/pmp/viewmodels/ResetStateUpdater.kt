/*
 * Copies the state with both selectedCard and errorMessage set to null, keeping every other field.
 */
package fr.fensavo.macarte.presentation.pmp.viewmodels

import app.core.main.ui.pmp.state.PmpState

object ResetStateUpdater : (PmpState) -> PmpState {
    override fun invoke(currentState: PmpState) =
        currentState.copy(
            selectedCard = null,
            errorMessage = null
        )
}
