/*
 * Holds the suspended state of computeCardsStatus on PmpCardStateInteractor, keeping the card list
 * and refresh flag while the call waits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.card.repository

import java.util.List
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ListCheckContinuation(
    val repository: PmpCardStateInteractor,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var cards: List<Any?>? = null
    var forceRefresh: Boolean = false
    var result: Any? = null
    var label: Int = 0

    // Stores the resumed value, flags the resumption and re-enters the suspend function.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit marks this as a resumption, and the low bits still hold the step to
        // continue from.
        this.label = label or Int.MIN_VALUE
        return (repository::computeCardsStatus as (List<Any?>?, Boolean, Continuation<Any?>) -> Any?)(null, false, this)
    }
}
