/*
 * Suspend lambda owned by an AlertViewModel. Arity 2 counts its one argument plus the
 * continuation. The coroutine library calls create to bind an instance to a completion, and
 * invokeSuspend to resume it. All three entry points are external.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.alerts

import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class AlertSuspendLambda(
    @JvmField val owner: AlertViewModel?,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Resume point; it is 0 for a newly built instance.
     */
    @JvmField
    var label: Int = 0

    override external fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    override external fun invoke(p1: Any?, p2: Any?): Any?

    public override external fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(AlertSuspendLambda::class.java)
        }
    }
}
