/*
 * Result of a successful alert update, carrying the rebuilt map keyed by type string; equality and
 * hash use only that map.
 */
package app.welritec.cardselection

import fr.fensavo.macarte.data.model.card.Alert

class UpdateAlertOk(val alerts: Map<String, Alert>) : AlertsResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateAlertOk) return false

        if (alerts != other.alerts) return false

        return true
    }

    /**
     * The hash matches GetAlertsOk's for the same map, but equals still tells the two apart by
     * class.
     */
    override fun hashCode(): Int {
        return alerts.hashCode()
    }

    override fun toString(): String {
        return "UpdateAlertOK(alerts=$alerts)"
    }
}
