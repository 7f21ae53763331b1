/*
 * Holds the state of a suspended emit call; on resume it stores the result and re-enters
 * owner.emit with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(
    val owner: DispatchingCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit while the lower bits of label stay as they were.
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
