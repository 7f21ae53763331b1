/*
 * Holds the suspended state of checkCardsStatus, keeping the card list and flags across suspension
 * and calling the function again when resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.card.repository

import java.util.List
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ListSyncContinuation(
    val repository: PmpCardStateInteractor,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var source: PmpCardStateInteractor? = null
    var cards: List<Any?>? = null
    var forceRefresh: Boolean = false
    var wasCached: Boolean = false
    var result: Any? = null
    var label: Int = 0

    // Stores the resumed value, flags the resumption and re-enters the suspend function.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = label or Int.MIN_VALUE
        // Both flags are passed as false when the function is called again, so their real values
        // have to be read back from forceRefresh and wasCached.
        return (repository::checkCardsStatus as (Boolean, Boolean, Continuation<Any?>) -> Any?)(false, false, this)
    }
}
