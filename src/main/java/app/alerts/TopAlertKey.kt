/*
 * Event for one changed alert; AlertViewModel.handleIntent sends type, index, cardId and alert to
 * updateAlert, then passes the outcome to parentAlert.
 */
package app.alerts

import app.ids.DecryptedStringWrapper
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.data.model.card.AlertType
import fr.fensavo.macarte.data.model.card.TopAlert

data class TopAlertKey(
    @JvmField val type: AlertType,
    @JvmField val index: Int,
    @JvmField val cardId: DecryptedStringWrapper,
    @JvmField val parentAlert: AlertValueCallback,
    @JvmField val alert: TopAlert
) : Content() {

    companion object {
        init {
            ClassInitializer.onInitialize(TopAlertKey::class.java)
        }
    }
}
