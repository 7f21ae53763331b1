/*
 * Keeps the suspended state of hasOtherActiveCards and calls it again with this object when the
 * awaited call completes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.card.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RefreshContinuation(
    val repository: PmpCardStateInteractor,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var source: PmpCardStateInteractor? = null
    var result: Any? = null
    var label: Int = 0

    // Stores the resumed value, flags the resumption and re-enters the suspend function.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the raw value of the Result, which holds the failure itself when the call failed,
        // so no error is thrown at this point.
        this.result = result.value
        this.label = label or Int.MIN_VALUE
        return (repository::hasOtherActiveCards as (Continuation<Any?>) -> Any?)(this)
    }
}
