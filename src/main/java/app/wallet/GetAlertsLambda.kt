/*
 * Declares a two-argument suspend block holding an EventCode, a WalletImpl and a user id.
 * Extending the stdlib-internal SuspendLambda needs the file-wide suppression, and the three
 * overrides are external, so their bodies come from native code.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wallet

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.EWalletSDK.EventCode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class GetAlertsLambda(val eventCode: EventCode, val wallet: WalletImpl, val userId: String, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation),
    Function2<Any?, Any?, Any?> {
    external override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    external override fun invoke(scope: Any?, completion: Any?): Any?

    public external override fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        // Runs once, when the JVM first initializes the class, ahead of any instance.
        init {
            ClassInitializer.onInitialize(GetAlertsLambda::class.java)
        }
    }
}
