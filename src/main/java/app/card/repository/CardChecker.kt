package app.card.repository

import fr.fensavo.macarte.data.model.card.HceCardStatus

/**
 * The card-state checks of the PMP screens and worker, as they are handed over by Koin;
 * PmpCardStateInteractor is the one that does them.
 */
interface CardChecker {
    suspend fun updateCardStatusIfNeeded(idelex: String?, status: HceCardStatus, dcId: String?)
}
