package app.vallara.query

import app.card.dao.AlertDao
import app.ids.DecryptedStringWrapper
import fr.fensavo.macarte.data.model.card.Alert
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The cards' payment alerts of the database; InsertAlertAction and UpdateCardAlertsAction write
 * them through [alertDao]. Koin sets [alertDao] right after construction.
 */
class AlertRepository {
    lateinit var alertDao: AlertDao

    /** Replaces the card's stored alerts by [alerts]; gives the card's alerts as stored. */
    suspend fun updateCardAlerts(cardId: DecryptedStringWrapper, alerts: List<Alert>): ArrayList<Alert> =
        withContext(Dispatchers.IO) { UpdateCardAlertsAction(this@AlertRepository, cardId, alerts)() }

    /** Stores [alert] (a changed one replaces the card's alert of its type); gives the card's alerts. */
    suspend fun insertAlert(alert: Alert): ArrayList<Alert> =
        withContext(Dispatchers.IO) { InsertAlertAction(this@AlertRepository, alert)() }
}
