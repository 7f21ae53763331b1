/*
 * Models a two-argument suspend lambda bound to a VallaRaRepository owner, with its arity of two
 * passed to SuspendLambda. The native create, invoke and invokeSuspend share the public label and
 * result fields across suspensions. The suppression allows extending the internal SuspendLambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.enrollment2

import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Two-argument suspend lambda bound to a [VallaRaRepository]. The bodies are native.
 */
class SuspendTaskLambda(
    @JvmField val owner: VallaRaRepository,
    completion: Continuation<Any?>
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    external override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    external override fun invoke(value: Any?, completion: Any?): Any?

    public external override fun invokeSuspend(value: Result<Any?>): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(SuspendTaskLambda::class.java)
        }
    }
}
