/*
 * Copies the state with selectedCard set to the card given at construction, which may be null, and
 * with errorMessage cleared.
 */
package fr.fensavo.macarte.presentation.pmp.viewmodels

import app.core.main.ui.pmp.state.PmpState
import app.core.main.data.model.CardScheme

class SelectedCardUpdater(
    private val card: CardScheme?
) : (PmpState) -> PmpState {
    override fun invoke(currentState: PmpState) =
        currentState.copy(selectedCard = card, errorMessage = null)
}
