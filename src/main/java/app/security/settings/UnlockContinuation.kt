/*
 * ContinuationImpl for a suspending call whose owner is a nullable MpinFlow; it chains to the
 * caller's completion, and the resumed code in invokeSuspend is external.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.security.settings

import protect.runtime.ClassInitializer
import app.pmp.flow2.MpinFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UnlockContinuation(
    val owner: MpinFlow?,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Fields on the continuation itself, so what is stored before suspending survives until
     * invokeSuspend runs again.
     */
    var result: Any? = null
    var label: Int = 0
    public external override fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(UnlockContinuation::class.java)
        }
    }
}
