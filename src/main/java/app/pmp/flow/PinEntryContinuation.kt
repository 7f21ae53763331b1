/*
 * ContinuationImpl tied to a CardFlowController; invokeSuspend runs natively. result and label are
 * mutable public fields starting at null and 0, and the coroutine context is inherited from
 * completion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pmp.flow

import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.wallet.flow.CardFlowController

class PinEntryContinuation(
    val owner: CardFlowController,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    public external override fun invokeSuspend(value: Result<Any?>): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(PinEntryContinuation::class.java)
        }
    }
}
