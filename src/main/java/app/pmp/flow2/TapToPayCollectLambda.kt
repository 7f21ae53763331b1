/*
 * Suspend lambda bound to a PmpTapToPayFragment. Arity 2 counts one argument plus the
 * continuation. The coroutine library calls create to bind it to a completion, and invokeSuspend
 * to run it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.pmp.flow2

import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.pmp.views.auto.PmpTapToPayFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class TapToPayCollectLambda(
    @JvmField val fragment: PmpTapToPayFragment?,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Receives the completion that gets the final result of the run.
     */
    override external fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    override external fun invoke(p1: Any?, p2: Any?): Any?

    public override external fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        // Passes the class to ClassInitializer once, when it is initialized.
        init {
            ClassInitializer.onInitialize(TapToPayCollectLambda::class.java)
        }
    }
}
