/*
 * SecurityState mapper keyed by an index, with four shared instances for indices 0 to 3; invoke is
 * external.
 */
package app.security.settings

import protect.runtime.ClassInitializer
import kotlin.jvm.internal.Lambda

class StateSelector(val index: Int) : Lambda<SecurityState>(1), (SecurityState) -> SecurityState {
    /**
     * Companion initializers run in textual order, so ClassInitializer.onInitialize is called
     * before FIRST through FOURTH are constructed.
     */
    companion object {
        init {
            ClassInitializer.onInitialize(StateSelector::class.java)
        }

        public val FIRST: StateSelector = StateSelector(0)

        public val SECOND: StateSelector = StateSelector(1)

        public val THIRD: StateSelector = StateSelector(2)

        public val FOURTH: StateSelector = StateSelector(3)
    }

    external override fun invoke(state: SecurityState): SecurityState

}
