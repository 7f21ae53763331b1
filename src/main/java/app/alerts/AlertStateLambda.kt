/*
 * One lambda class for four bodies, picked by variant. FIRST to FOURTH are shared instances with
 * variants 0 to 3, so they can be reused without allocating. copyState works on AlertCardState and
 * mapState on WelritecCardsState.
 */
package app.alerts

import protect.runtime.ClassInitializer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class AlertStateLambda(
    // Selects which of the merged lambda bodies runs.
    @JvmField val variant: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    external fun copyState(p1: AlertCardState): AlertCardState

    external fun mapState(p1: WelritecCardsState): WelritecCardsState

    override external fun invoke(p1: Any?): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(AlertStateLambda::class.java)
        }

        @JvmField
        val FIRST = AlertStateLambda(0)

        @JvmField
        val SECOND = AlertStateLambda(1)

        @JvmField
        val THIRD = AlertStateLambda(2)

        @JvmField
        val FOURTH = AlertStateLambda(3)
    }
}
