/*
 * Two-argument suspend lambda that holds an AuthInterceptor; create, invoke and invokeSuspend are
 * external, so all of its work runs in native code. The file-level Suppress lets it extend
 * SuspendLambda, which the Kotlin standard library marks internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.interceptors

import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class TokenRefreshAction(
    val owner: AuthInterceptor,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var stage: Int = 0

    external override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    external override fun invoke(p1: Any?, p2: Any?): Any?

    public external override fun invokeSuspend(value: Result<Any?>): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(TokenRefreshAction::class.java)
        }
    }
}
