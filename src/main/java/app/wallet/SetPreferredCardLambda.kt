/*
 * Declares a two-argument suspend block, matching Function2, holding a WalletImpl, an EventCode, a
 * card id and a card type. The suppression lets it extend the standard library's internal
 * SuspendLambda, and its three overrides are external, so native code provides their bodies.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wallet

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.EWalletSDK.EventCode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class SetPreferredCardLambda(
    val wallet: WalletImpl,
    val eventCode: EventCode,
    val cardId: String,
    val cardType: String,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation),
    Function2<Any?, Any?, Any?> {
    external override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    external override fun invoke(scope: Any?, completion: Any?): Any?

    public external override fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        // Runs once, when this class is first initialized, ahead of any construction.
        init {
            ClassInitializer.onInitialize(SetPreferredCardLambda::class.java)
        }
    }
}
