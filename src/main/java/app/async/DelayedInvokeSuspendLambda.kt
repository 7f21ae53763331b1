/*
 * Two-argument suspend lambda that captures a DelayScheduler, a delay held as a Long and a
 * one-argument block. create gives a fresh instance for a completion, invoke starts it, and
 * invokeSuspend runs the body on each resumption; label and spilledValue are the fields kept
 * between resumptions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.async

import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class DelayedInvokeSuspendLambda(
    @JvmField val owner: DelayScheduler?,
    @JvmField val delay: Long,
    @JvmField val block: Function1<*, *>?,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    @JvmField
    var spilledValue: Any? = null

    override external fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    override external fun invoke(p1: Any?, p2: Any?): Any?

    public override external fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(DelayedInvokeSuspendLambda::class.java)
        }
    }
}
