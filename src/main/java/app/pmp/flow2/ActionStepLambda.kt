package app.pmp.flow2

import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.pmp.views.PmpMpinFragment
import fr.fensavo.macarte.presentation.pmp.views.auto.PmpAutoFingerPrintFragment
import fr.fensavo.macarte.presentation.pmp.views.auto.PmpAutoTimeoutFragment
import fr.fensavo.macarte.presentation.pmp.views.auto.PmpTapToPayFragment
import kotlin.jvm.internal.Lambda

/**
 * Arity 0 given to Lambda has to match Function0.
 */
class ActionStepLambda(
    // Selects which of the merged lambda bodies runs.
    @JvmField val variant: Int
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * The steps of the automatic payment's screen: the tap at the terminal, the fingerprint, the
     * payment code, the timeout.
     */
    override fun invoke(): Any? = when (variant) {
        0 -> PmpTapToPayFragment()
        1 -> PmpAutoFingerPrintFragment()
        2 -> PmpMpinFragment()
        else -> PmpAutoTimeoutFragment()
    }

    companion object {
        // Runs once, in the class's static initializer, before any instance exists.
        init {
            ClassInitializer.onInitialize(ActionStepLambda::class.java)
        }

        // Declared after the init block, so that block runs before the four shared instances are
        // built.
        @JvmField
        val FIRST = ActionStepLambda(0)

        @JvmField
        val SECOND = ActionStepLambda(1)

        @JvmField
        val THIRD = ActionStepLambda(2)

        @JvmField
        val FOURTH = ActionStepLambda(3)
    }
}
