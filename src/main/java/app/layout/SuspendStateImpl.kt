/*
 * A continuation that feeds a resumed result back into outer.emit. invokeSuspend stores the
 * result, sets the top bit of label while keeping its lower bits, and calls emit again with
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.layout

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendStateImpl(
    private val outer: TaskDispatcher,
    completion: Continuation<Any?>?
):
    ContinuationImpl(completion) {

    // объекты, через которые resumeWith сообщает результат ожидания
    var result: Result<Any?> = Result.success(null)
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return outer.emit(null, this)
    }
}
