/*
 * The coroutine machinery resumes this state through invokeSuspend, and its completion receives
 * the function's final result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.alerts

import protect.runtime.ClassInitializer
import app.pmp.flow2.MpinFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state of a suspending function of [MpinFlow].
 */
class SettingsRefreshContinuation(val owner: MpinFlow, completion: Continuation<Any?>?)
    : ContinuationImpl(completion) {
    /**
     * result holds the value handed back on resumption, and label the suspension point the state
     * machine resumes at.
     */
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>) = TODO()

    companion object {
        init {
            ClassInitializer.onInitialize(SettingsRefreshContinuation::class.java)
        }
    }
}
