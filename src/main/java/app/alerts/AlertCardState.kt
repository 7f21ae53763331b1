/*
 * Card-alert screen state, which AlertViewModel replaces through copy on each change. There, count
 * is the index of selectedCard in cards, extras holds the selected card's alerts, selection the
 * last service result, and isLoading marks a pending call.
 */
package app.alerts

import protect.runtime.ClassInitializer
import app.welritec.cardselection.WelritecCardSelection
import app.pmp.events.MessageState
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

data class AlertCardState(
    @JvmField val cards: List<*>?,
    @JvmField val count: Int,
    @JvmField val selectedCard: EligibleWelritecCard?,
    @JvmField val extras: Map<*, *>,
    @JvmField val selection: WelritecCardSelection?,
    @JvmField val key: AlertCardKey?,
    @JvmField val typeKey: AlertTypeKey?,
    @JvmField val isLoading: Boolean
) : MessageState {

    companion object {
        init {
            ClassInitializer.onInitialize(AlertCardState::class.java)
        }
    }
}
