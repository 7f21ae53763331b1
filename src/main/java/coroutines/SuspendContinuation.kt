/*
 * Continuation for a suspending FlowHandler call. label and result hold its state, and
 * invokeSuspend is declared external, so its body is in native code and runs each time the
 * continuation resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package coroutines

import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation(
    @JvmField val owner: FlowHandler,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    @JvmField var label: Int = 0
    @JvmField var result: Any? = null

    public external override fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        init {
            // Registers this class with the native runtime before first use
            ClassInitializer.onInitialize(SuspendContinuation::class.java)
        }
    }
}
