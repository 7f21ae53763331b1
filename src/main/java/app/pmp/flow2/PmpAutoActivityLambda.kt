/*
 * A one-argument Lambda bound to a PmpAutoActivity. Calls go through invoke, and onEvent receives
 * a ConsumableEvent. Both are external functions, and the class is passed to ClassInitializer
 * once, when it is initialized.
 */
package app.pmp.flow2

import app.codec.ConsumableEvent
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.pmp.views.auto.PmpAutoActivity
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class PmpAutoActivityLambda(
    @JvmField val activity: PmpAutoActivity?,
    // Selects which of the merged lambda bodies runs.
    @JvmField val variant: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    external fun onEvent(event: ConsumableEvent<*>)

    override external fun invoke(p1: Any?): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(PmpAutoActivityLambda::class.java)
        }
    }
}
