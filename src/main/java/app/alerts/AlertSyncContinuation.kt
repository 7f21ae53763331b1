/*
 * Holds the suspension state of a suspending function of MpinFlow. Completion is the continuation
 * that receives the result once the function finishes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.alerts

import protect.runtime.ClassInitializer
import app.pmp.flow2.MpinFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AlertSyncContinuation(val owner: MpinFlow, completion: Continuation<Any?>?)
    : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>) = TODO()

    companion object {
        init {
            ClassInitializer.onInitialize(AlertSyncContinuation::class.java)
        }
    }
}
