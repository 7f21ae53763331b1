/*
 * Suspension record for an MpinFlow call: it keeps result and label across resumptions, takes each
 * awaited outcome through invokeSuspend, and passes its final value to the continuation it wraps.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pmp.flow2

import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PmpFlowContinuationP(
    @JvmField val owner: MpinFlow?,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    public override external fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(PmpFlowContinuationP::class.java)
        }
    }
}
