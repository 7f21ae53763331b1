package app.welritec.cardselection

/**
 * The outcome of reading or changing a card's alert thresholds: GetAlertsOk, UpdateAlertOk, or one
 * of the failures of AlertsKo.
 */
sealed class AlertsResult

/**
 * The failures: Type5 a timed-out change, Type6 any other wallet error, Type7 no connection, Type8
 * data that can't be used (a read that timed out included).
 */
sealed class AlertsKo : AlertsResult() {
    object Type5 : AlertsKo()
    object Type6 : AlertsKo()
    object Type7 : AlertsKo()
    object Type8 : AlertsKo()
}
