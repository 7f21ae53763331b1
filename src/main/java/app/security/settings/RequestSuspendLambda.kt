/*
 * Defines a two-argument suspend lambda bound to a RequestHandler; invoke, create and
 * invokeSuspend are external, so native code builds and resumes the coroutine once
 * ClassInitializer has handled the class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.security.settings

import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class RequestSuspendLambda(
    val owner: RequestHandler,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0
    external override fun invoke(arg: Any?, completion: Any?): Any?
    public external override fun invokeSuspend(result: Result<Any?>): Any?
    external override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit>

    companion object {
        init {
            ClassInitializer.onInitialize(RequestSuspendLambda::class.java)
        }
    }
}
