/*
 * Holds a two-argument suspend block whose only captured value is an EWalletAuthenticator. Its
 * create, invoke and invokeSuspend bodies are native, so this class keeps just that reference and
 * the resume state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package auth.ewallet

import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class InitLambda(
    @JvmField val owner: EWalletAuthenticator,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the coroutine state machine, 0 for each new instance.
     */
    @JvmField var label = 0
    override external fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>
    override external fun invoke(p1: Any?, p2: Any?): Any?
    public override external fun invokeSuspend(value: Result<Any?>): Any?

    companion object {
        init {
            // Hands the class to the native initializer before first use.
            ClassInitializer.onInitialize(InitLambda::class.java)
        }
    }
}
