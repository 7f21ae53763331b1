/*
 * The card picked in the carousel and its position. AlertThresholdsViewModel moves the selection
 * to index only when the choice succeeds.
 */
package app.alerts

import protect.runtime.ClassInitializer
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

data class EligibleCardItem(val index: Int, val card: EligibleWelritecCard) : AlertState() {
    companion object {
        init {
            ClassInitializer.onInitialize(EligibleCardItem::class.java)
        }
    }
}
