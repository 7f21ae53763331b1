/*
 * Declares a suspend block of arity 2, matching Function2, holding a WalletImpl, an EventCode and
 * an AlertUpdateRequest. The file-wide suppression lets it extend the standard library's internal
 * SuspendLambda, and create, invoke and invokeSuspend are external, so native code provides their
 * bodies.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wallet

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.EWalletSDK.EventCode
import gca.caps.ewallet.sdk.model.wallet.alert.AlertUpdateRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class UpdateAlertLambda(val wallet: WalletImpl, val eventCode: EventCode, val request: AlertUpdateRequest, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation),
    Function2<Any?, Any?, Any?> {
    external override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    external override fun invoke(scope: Any?, completion: Any?): Any?

    public external override fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        // Runs once, when this class is first initialized, before any instance is created.
        init {
            ClassInitializer.onInitialize(UpdateAlertLambda::class.java)
        }
    }
}
