package app.welritec.cardselection

import app.ids.DecryptedStringWrapper
import fr.fensavo.macarte.data.model.card.AlertType
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.TopAlert
import fr.fensavo.macarte.data.model.card.VallaRa

/**
 * The cards' alert thresholds, read from the wallet and changed there; AlertThresholdsInteractor is
 * the app's one.
 */
interface CardAlertsInteractor {

    suspend fun fetchEligibleWelritecCards(): List<EligibleWelritecCard>

    suspend fun fetchAlerts(vallaRa: VallaRa): AlertsResult

    /** The bank card (with its alert settings) of an eligible card, null when none is stored. */
    suspend fun fetchCard(card: EligibleWelritecCard): VallaRa?

    suspend fun updateAlert(type: AlertType, threshold: Int, cardId: DecryptedStringWrapper, topAlert: TopAlert): AlertsResult
}
