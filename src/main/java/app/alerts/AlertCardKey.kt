/*
 * Immutable key for one card alert: card id, alert type, selection and result callback; as a data
 * class it compares and hashes by all four fields.
 */
package app.alerts

import protect.runtime.ClassInitializer
import app.welritec.cardselection.WelritecCardSelection
import fr.fensavo.macarte.data.model.card.AlertType

data class AlertCardKey(
    @JvmField val cardId: String,
    @JvmField val type: AlertType,
    @JvmField val alert: WelritecCardSelection,
    @JvmField val parentAlert: AlertValueCallback
) {

    companion object {
        init {
            ClassInitializer.onInitialize(AlertCardKey::class.java)
        }
    }
}
