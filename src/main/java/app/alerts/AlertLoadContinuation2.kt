/*
 * Keeps the suspension state of one suspending function of MpinFlow. Its completion is the
 * caller's continuation, which receives the function's final result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.alerts

import protect.runtime.ClassInitializer
import app.pmp.flow2.MpinFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AlertLoadContinuation2(val owner: MpinFlow, completion: Continuation<Any?>?)
    : ContinuationImpl(completion) {
    var result: Any? = null
    /**
     * Resume point in the function's state machine.
     */
    var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>) = TODO()

    companion object {
        init {
            ClassInitializer.onInitialize(AlertLoadContinuation2::class.java)
        }
    }
}
