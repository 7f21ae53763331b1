/*
 * Holds the resumable state of a CardFlowController suspend function: the native invokeSuspend can
 * keep label and result between resumptions, and ContinuationImpl resumes the given completion
 * when it finishes. The suppression is needed because ContinuationImpl is internal to the standard
 * library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.enrollment2

import app.wallet.flow.CardFlowController
import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for a suspend function of [CardFlowController]. The state machine body is native.
 */
class SuspendContinuation(
    @JvmField val owner: CardFlowController,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    @JvmField
    var label = 0

    @JvmField
    var result: Any? = null

    public external override fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(SuspendContinuation::class.java)
        }
    }
}
