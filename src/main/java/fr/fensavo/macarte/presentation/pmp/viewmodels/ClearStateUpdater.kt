/*
 * Copies the state with showPageNo set to true; every other field keeps its value.
 */
package fr.fensavo.macarte.presentation.pmp.viewmodels

import app.core.main.ui.pmp.state.PmpState

object ClearStateUpdater : (PmpState) -> PmpState {
    override fun invoke(currentState: PmpState) =
        currentState.copy(
            showPageNo = true
        )
}
