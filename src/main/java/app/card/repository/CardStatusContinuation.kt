/*
 * Holds the suspended state of updateCardStatusIfNeeded on PmpCardStateInteractor. Its fields keep
 * values across a suspension, and invokeSuspend stores the resumed value and calls the function
 * again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.card.repository

import fr.fensavo.macarte.data.model.card.HceCardStatus
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CardStatusContinuation(
    val repository: PmpCardStateInteractor,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var source: PmpCardStateInteractor? = null
    var cardId: String? = null
    var status: HceCardStatus? = null
    var cardNumber: String? = null
    var cardToken: String? = null
    var result: Any? = null
    var label: Int = 0

    // Stores the resumed value, flags the resumption and re-enters the suspend function.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit marks the label as resumed and keeps the step number in the low
        // bits, so label 1 becomes Int.MIN_VALUE or 1.
        this.label = label or Int.MIN_VALUE
        // Passes null for all three arguments, so any id, status or card number needed after
        // resumption has to come from the fields above.
        return (repository::updateCardStatusIfNeeded as (String?, HceCardStatus?, String?, Continuation<Any?>) -> Any?)(null, null, null, this)
    }
}
