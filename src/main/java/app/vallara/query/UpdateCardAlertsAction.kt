/*
 * Replaces the alerts of one card through AlertDao.syncAlerts inside a single transaction and
 * returns the list that call gives.
 */
package app.vallara.query

import app.card.dao.AlertDao
import app.ids.DecryptedStringWrapper
import fr.fensavo.macarte.data.model.card.Alert

internal class UpdateCardAlertsAction(
    private val repository: AlertRepository,
    private val cardId: DecryptedStringWrapper,
    private val alerts: List<Alert>
) {
    suspend operator fun invoke(): ArrayList<Alert> {
        val alertDao = repository.alertDao
        val database = alertDao.__db
        database.beginTransaction()
        return try {
            val result = AlertDao.syncAlerts(alertDao, cardId, alerts)
            // Success is marked only after syncAlerts returns, so an exception rolls back all of
            // its changes.
            database.setTransactionSuccessful()
            result
        } finally {
            database.endTransaction()
        }
    }
}
