/*
 * Two-argument suspending lambda that captures a FlowHandler and a Request. create, invoke and
 * invokeSuspend are all declared external, so their bodies are in native code.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package coroutines

import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import request.Request

class SuspendLambdaCall(
    @JvmField val owner: FlowHandler,
    @JvmField val continuation: Request,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField var label: Int = 0

    public external override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    /**
     * invoke takes two arguments to match the arity 2 passed to SuspendLambda and the Function2
     * interface.
     */
    public external override fun invoke(p1: Any?, p2: Any?): Any?

    public external override fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        init {
            // Registers this class with the native runtime before first use
            ClassInitializer.onInitialize(SuspendLambdaCall::class.java)
        }
    }
}
