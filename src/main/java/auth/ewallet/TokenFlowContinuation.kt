/*
 * Carries a suspended EWalletAuthenticator call across resumptions. It keeps the receiver, its
 * SignatureProvider argument, the last result and the resume label, while invokeSuspend runs
 * natively.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package auth.ewallet

import prefs.SignatureProvider
import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class TokenFlowContinuation(
    @JvmField val outer: EWalletAuthenticator,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * Null at construction, unlike outer, which the constructor fixes.
     */
    @JvmField var owner: EWalletAuthenticator? = null
    @JvmField var request: SignatureProvider? = null
    @JvmField var result: Any? = null
    @JvmField var label = 0

    public override external fun invokeSuspend(value: Result<Any?>): Any?

    companion object {
        init {
            // Hands the class to the native initializer before first use.
            ClassInitializer.onInitialize(TokenFlowContinuation::class.java)
        }
    }
}
