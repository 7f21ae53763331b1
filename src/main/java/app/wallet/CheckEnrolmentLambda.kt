/*
 * Declares a suspend block of arity 2 that holds a WalletImpl and an EventCode. The file-wide
 * suppression is what lets it extend the standard library's internal SuspendLambda, and create,
 * invoke and invokeSuspend are external, so their bodies come from native code.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wallet

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.EWalletSDK.EventCode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class CheckEnrolmentLambda(val wallet: WalletImpl, val eventCode: EventCode, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation),
    Function2<Any?, Any?, Any?> {
    external override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    external override fun invoke(scope: Any?, completion: Any?): Any?

    public external override fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        // Runs once, on first initialization of the class, ahead of any construction.
        init {
            ClassInitializer.onInitialize(CheckEnrolmentLambda::class.java)
        }
    }
}
