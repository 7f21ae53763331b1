@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.card.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CardIdContinuation(
    val repository: PmpCardStateInteractor,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * findVallaRaByIdelex is re-entered with a null id, so cardId holds the value across
     * suspension.
     */
    var cardId: String? = null
    var result: Any? = null
    var label: Int = 0

    // Stores the resumed value, flags the resumption and re-enters the suspend function.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit marks a resumption. The step stays in the lower 31 bits.
        this.label = label or Int.MIN_VALUE
        return (repository::findVallaRaByIdelex as (String?, Continuation<Any?>) -> Any?)(null, this)
    }
}
