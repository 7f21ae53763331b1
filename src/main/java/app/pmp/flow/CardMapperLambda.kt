/*
 * Singleton one-argument lambda with a native invoke; the first use of the object runs
 * ClassInitializer.onInitialize.
 */
package app.pmp.flow

import protect.runtime.ClassInitializer
import kotlin.jvm.internal.Lambda

object CardMapperLambda : Lambda<Any?>(1), Function1<Any?, Any?> {
    init {
        ClassInitializer.onInitialize(CardMapperLambda::class.java)
    }

    external override fun invoke(p1: Any?): Any?
}
