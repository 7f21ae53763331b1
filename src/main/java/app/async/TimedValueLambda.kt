/*
 * One-argument lambda that captures a Long time, plus a variant that chooses which of its bodies
 * invoke runs.
 */
package app.async

import protect.runtime.ClassInitializer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class TimedValueLambda(
    @JvmField val time: Long,
    // Selects which of the merged lambda bodies runs.
    @JvmField val variant: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override external fun invoke(p1: Any?): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(TimedValueLambda::class.java)
        }
    }
}
