/*
 * ContinuationImpl resuming a suspended call made for a nullable MpinFlow owner; it wraps the
 * caller's completion continuation, and its invokeSuspend body is external native code.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.security.settings

import protect.runtime.ClassInitializer
import app.pmp.flow2.MpinFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SessionContinuation(
    val owner: MpinFlow?,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Kept as fields so the result and the current label outlive each suspension and are available
     * on the next resumption.
     */
    var result: Any? = null
    var label: Int = 0
    public external override fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(SessionContinuation::class.java)
        }
    }
}
