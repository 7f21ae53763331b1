/*
 * AlertState subtype that bundles a position, an EligibleWelritecCard and an enabled flag. equals,
 * hashCode and toString are native, so comparing items or keeping them in hashed collections
 * depends on that code.
 */
package app.pmp.flow

import app.alerts.AlertState
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

class EligibleCardItem(
    val position: Int,
    val card: EligibleWelritecCard,
    val enabled: Boolean,
) : AlertState() {

    external override fun equals(other: Any?): Boolean

    external override fun hashCode(): Int

    external override fun toString(): String

    companion object {
        init {
            ClassInitializer.onInitialize(EligibleCardItem::class.java)
        }
    }
}
