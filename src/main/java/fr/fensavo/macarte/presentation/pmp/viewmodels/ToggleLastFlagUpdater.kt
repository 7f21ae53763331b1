/*
 * Copies the state with isLastFlag set to the constructor value, not inverted from its current
 * value.
 */
package fr.fensavo.macarte.presentation.pmp.viewmodels

import app.core.main.ui.pmp.state.PmpState

class ToggleLastFlagUpdater(private val value: Boolean) : (PmpState) -> PmpState {
    override fun invoke(currentState: PmpState) =
        currentState.copy(isLastFlag = value)
}
