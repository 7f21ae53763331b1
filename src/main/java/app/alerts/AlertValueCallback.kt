package app.alerts

import app.welritec.cardselection.AlertsResult

/**
 * Hands one row of the alert thresholds the outcome of the change of its alert: UpdateAlertOk, or
 * one of the failures of AlertsKo.
 */
fun interface AlertValueCallback {
    fun onAlertValue(result: AlertsResult)
}
