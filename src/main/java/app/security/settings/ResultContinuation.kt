/*
 * ContinuationImpl for a suspending call on an MpinFlow owner, which may be null; completion is
 * the caller's continuation, and invokeSuspend, resumed with each Result, is external.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.security.settings

import protect.runtime.ClassInitializer
import app.pmp.flow2.MpinFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResultContinuation(
    val owner: MpinFlow?,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Both fields live on the continuation object, so values set before a suspension are still
     * present when it resumes.
     */
    var result: Any? = null
    var label: Int = 0
    public external override fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(ResultContinuation::class.java)
        }
    }
}
