/*
 * Successful alerts result wrapping the alert map keyed by type string; equality compares only
 * that map.
 */
package app.welritec.cardselection

import fr.fensavo.macarte.data.model.card.Alert

class GetAlertsOk(val alerts: Map<String, Alert>) : AlertsResult() {
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is GetAlertsOk) return false

        if (alerts != other.alerts) return false

        return true
    }

    override fun hashCode(): Int {
        return alerts.hashCode()
    }

    /**
     * The text form spells the name "GetAlertsOK".
     */
    override fun toString(): String {
        return "GetAlertsOK(alerts=$alerts)"
    }
}
