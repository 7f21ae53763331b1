/*
 * Declares a suspend block of arity 2 that holds an EventCode, a WalletImpl and a string value.
 * The suppression permits extending the stdlib-internal SuspendLambda, and all three overrides are
 * external, with native code supplying how it runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wallet

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.EWalletSDK.EventCode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class MigrateMPinLambda(val eventCode: EventCode, val wallet: WalletImpl, val value: String, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation),
    Function2<Any?, Any?, Any?> {
    external override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    external override fun invoke(scope: Any?, completion: Any?): Any?

    public external override fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        // Runs once, when the JVM first initializes the class, before any instance exists.
        init {
            ClassInitializer.onInitialize(MigrateMPinLambda::class.java)
        }
    }
}
