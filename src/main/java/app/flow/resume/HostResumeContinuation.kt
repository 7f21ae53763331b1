/*
 * Stores each resume outcome in public result and label fields, readable by
 * CardFlowController.execute, which receives this object; the suppressions allow extending the
 * library-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow.resume

import app.wallet.flow.CardFlowController
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation that re-enters [CardFlowController.execute] when resumed */
class HostResumeContinuation(val owner: CardFlowController, completion: Continuation<Any?>?) : ContinuationImpl(completion) {

    var result: Result<Any?> = Result.success(null)
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing keeps the lower label bits.
        label = label or Int.MIN_VALUE
        return owner.execute(null, this)
    }
}
