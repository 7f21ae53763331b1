package sdk

import protect.runtime.ClassInitializer
import kotlin.jvm.internal.Lambda

/**
 * FIRST, SECOND and THIRD differ only by i; e and invoke are native.
 */
class SelectorLambda(@JvmField val i: Int) : Lambda<Any?>(0), Function0<Any?> {

    external fun e(): String

    external override fun invoke(): Any?

    companion object {
        init {
            // This init block is declared before the instances, so it runs before any of them is
            // built.
            ClassInitializer.onInitialize(SelectorLambda::class.java)
        }

        @JvmField
        val FIRST = SelectorLambda(0)

        @JvmField
        val SECOND = SelectorLambda(1)

        @JvmField
        val THIRD = SelectorLambda(2)
    }
}
