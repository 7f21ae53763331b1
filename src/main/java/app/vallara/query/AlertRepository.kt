package app.vallara.query

import app.card.dao.AlertDao

/**
 * The cards' payment alerts of the database; InsertAlertAction and UpdateCardAlertsAction write
 * them through [alertDao]. Koin sets [alertDao] right after construction.
 */
class AlertRepository {
    lateinit var alertDao: AlertDao
}
