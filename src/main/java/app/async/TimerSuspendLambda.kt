/*
 * Suspend lambda that holds a one-argument function, block. Arity 2 counts its single argument
 * plus the continuation. The coroutine library starts it through create and resumes it through
 * invokeSuspend, and both are external.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.async

import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

internal class TimerSuspendLambda(
    @JvmField val block: Function1<*, *>?,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Resume point read on each resumption; it is 0 before the first.
     */
    @JvmField
    var label: Int = 0

    override external fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    override external fun invoke(p1: Any?, p2: Any?): Any?

    public override external fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(TimerSuspendLambda::class.java)
        }
    }
}
