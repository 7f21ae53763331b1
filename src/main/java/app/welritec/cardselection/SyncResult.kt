package app.welritec.cardselection

import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

/** The cards that CardInteractor.loadCards gives, in the order to show them, with their status. */
data class SyncResult(
    val eligibleWelritecCards: List<EligibleWelritecCard>,
    val responseState: CarouselCardStatus
)
