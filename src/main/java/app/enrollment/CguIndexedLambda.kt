package app.enrollment

import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.enrollment.cgu.CguFragment
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Arity-1 function bound to a fragment and an index. Its body is a native method.
 */
class CguIndexedLambda(val fragment: CguFragment, val index: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    companion object {
        /**
         * Runs once when the class is initialised, before any call to invoke.
         */
        init { ClassInitializer.onInitialize(CguIndexedLambda::class.java) }
    }
    external override fun invoke(value: Any?): Any?
}
