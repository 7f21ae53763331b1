/*
 * Inserts one alert through AlertDao.insertAlert inside a transaction and returns the list that
 * call produces.
 */
package app.vallara.query

import app.card.dao.AlertDao
import fr.fensavo.macarte.data.model.card.Alert

internal class InsertAlertAction(
    private val repository: AlertRepository,
    private val alert: Alert
) {
    suspend operator fun invoke(): ArrayList<Alert> {
        val alertDao = repository.alertDao
        val database = alertDao.__db
        database.beginTransaction()
        return try {
            val result = AlertDao.insertAlert(alertDao, alert)
            database.setTransactionSuccessful()
            result
        } finally {
            // If insertAlert throws, the transaction ends without being marked successful, so it
            // rolls back.
            database.endTransaction()
        }
    }
}
