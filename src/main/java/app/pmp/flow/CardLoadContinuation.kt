/*
 * Holds the state of a suspended call on a PmpMpinPresenter as a ContinuationImpl. The coroutine
 * runtime calls the native invokeSuspend on each resume, and the mutable fields keep values
 * between resumptions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.pmp.flow

import app.alerts.AlertState
import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CardLoadContinuation(
    val owner: PmpMpinPresenter,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var viewModel: PmpMpinPresenter? = null
    var card: AlertState? = null
    var result: Any? = null
    var stage: Int = 0

    public external override fun invokeSuspend(value: Result<Any?>): Any?

    companion object {
        // Runs once, when the class is initialized, so it happens before any instance is created.
        init {
            ClassInitializer.onInitialize(CardLoadContinuation::class.java)
        }
    }
}
