/*
 * Event for a card picked at a carousel index; handleIntent stores both and loads that card's
 * alerts.
 */
package app.alerts

import protect.runtime.ClassInitializer
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

data class EligibleCardKey(
    @JvmField val index: Int,
    @JvmField val card: EligibleWelritecCard
) : Content() {

    companion object {
        init {
            ClassInitializer.onInitialize(EligibleCardKey::class.java)
        }
    }
}
