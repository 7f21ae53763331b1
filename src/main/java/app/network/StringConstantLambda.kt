package app.network

import protect.runtime.ClassInitializer
import kotlin.jvm.internal.Lambda

/**
 * No-argument lambda whose result depends on the [ordinal] held by this instance.
 * Nine shared instances exist, one per ordinal 0..8. The bodies are native.
 *
 * @property ordinal selects what [invoke] returns
 */
class StringConstantLambda(
    @JvmField val ordinal: Int
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * A native helper that returns a String, unlike invoke, which returns Any?.
     */
    external fun e(): String

    /**
     * Arity 0; the result depends on ordinal, which is fixed at construction.
     */
    external override fun invoke(): Any?

    companion object {
        // Companion members initialise in textual order, so this runs before the nine shared
        // instances below are built.
        init {
            ClassInitializer.onInitialize(StringConstantLambda::class.java)
        }

        /** Shared lambda for [ordinal] = 0. */
        @JvmField
        val ZERO = StringConstantLambda(0)
        /** Shared lambda for [ordinal] = 1. */
        @JvmField
        val ONE = StringConstantLambda(1)
        /** Shared lambda for [ordinal] = 2. */
        @JvmField
        val TWO = StringConstantLambda(2)
        /** Shared lambda for [ordinal] = 3. */
        @JvmField
        val THREE = StringConstantLambda(3)
        /** Shared lambda for [ordinal] = 4. */
        @JvmField
        val FOUR = StringConstantLambda(4)
        /** Shared lambda for [ordinal] = 5. */
        @JvmField
        val FIVE = StringConstantLambda(5)
        /** Shared lambda for [ordinal] = 6. */
        @JvmField
        val SIX = StringConstantLambda(6)
        /** Shared lambda for [ordinal] = 7. */
        @JvmField
        val SEVEN = StringConstantLambda(7)
        /** Shared lambda for [ordinal] = 8. */
        @JvmField
        val EIGHT = StringConstantLambda(8)
    }
}
