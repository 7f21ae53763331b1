/*
 * Declares an abstract base for the PMP card carousel fragments. It adds an external method that
 * takes a map, and it runs ClassInitializer when the class loads.
 */
package fr.fensavo.macarte.presentation.pmp.views

import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.carousel.ACardSelectionFragment

abstract class AbstractPmpCardSelectionFragment : ACardSelectionFragment() {

    external fun z(cards: Map<*, *>)

    private companion object {
        init {
            ClassInitializer.onInitialize(AbstractPmpCardSelectionFragment::class.java)
        }
    }
}
