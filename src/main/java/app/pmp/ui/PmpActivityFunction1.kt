/*
 * A one-argument lambda holding a PmpActivity and an index, with invoke and a both implemented
 * natively.
 */
package app.pmp.ui

import app.codec.ConsumableEvent
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.pmp.PmpActivity
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class PmpActivityFunction1(
    val activity: PmpActivity,
    val index: Int
) : Lambda<Any?>(1),
    Function1<Any?, Any?> {

    companion object {
        /**
         * Runs when the class is first initialized, so before any native method call.
         */
        init {
            ClassInitializer.onInitialize(PmpActivityFunction1::class.java)
        }
    }

    external fun a(event: ConsumableEvent<*>)

    override external fun invoke(value: Any?): Any?

}
