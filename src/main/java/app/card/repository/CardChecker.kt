package app.card.repository

import app.cardlist.CardsRepository
import fr.fensavo.macarte.data.model.card.HceCardStatus

/**
 * The card-state checks of the PMP screens and worker, as they are handed over by Koin;
 * PmpCardStateInteractor is the one that does them.
 */
interface CardChecker {
    /** The HCE card repository that card selection goes through. */
    val hceRepository: CardsRepository

    suspend fun updateCardStatusIfNeeded(idelex: String?, status: HceCardStatus, dcId: String?)
}
