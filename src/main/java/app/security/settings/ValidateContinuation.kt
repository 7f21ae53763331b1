/*
 * ContinuationImpl tied to a nullable MpinFlow owner and wrapping the caller's completion;
 * invokeSuspend, which receives each Result on resumption, is implemented externally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.security.settings

import protect.runtime.ClassInitializer
import app.pmp.flow2.MpinFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ValidateContinuation(
    val owner: MpinFlow?,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Held on the object so the stored result and label persist between successive invokeSuspend
     * calls.
     */
    var result: Any? = null
    var label: Int = 0
    public external override fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(ValidateContinuation::class.java)
        }
    }
}
