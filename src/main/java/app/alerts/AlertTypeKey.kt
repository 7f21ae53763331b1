/*
 * Key for an alert by card id, type, index and callback; data-class equality and hashing use all
 * four.
 */
package app.alerts

import protect.runtime.ClassInitializer
import fr.fensavo.macarte.data.model.card.AlertType

data class AlertTypeKey(
    @JvmField val cardId: String,
    @JvmField val type: AlertType,
    @JvmField val index: Int,
    @JvmField val parentAlert: AlertValueCallback
) {

    companion object {
        init {
            ClassInitializer.onInitialize(AlertTypeKey::class.java)
        }
    }
}
