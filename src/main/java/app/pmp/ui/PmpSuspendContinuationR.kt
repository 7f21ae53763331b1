/*
 * A suspend frame over CardFlowController with a native invokeSuspend. Completion is the
 * continuation that receives the final result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pmp.ui

import protect.runtime.ClassInitializer
import app.wallet.flow.CardFlowController
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PmpSuspendContinuationR(
    val scope: CardFlowController,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * result starts null and label starts at 0 in every new frame.
     */
    var result: Any? = null
    var label = 0

    companion object {
        init {
            ClassInitializer.onInitialize(PmpSuspendContinuationR::class.java)
        }
    }

    public override external fun invokeSuspend(value: Result<Any?>): Any?
}
