/*
 * Keeps the state of a suspend call on AlertViewModel between suspensions. On resume, the
 * coroutine machinery calls invokeSuspend, an external function with a native body, which works
 * from label and result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.alerts

import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AlertSaveContinuation(
    @JvmField val owner: AlertViewModel?,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField
    var viewModel: AlertViewModel? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    public override external fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        init {
            // This runs once, when the class is initialized.
            ClassInitializer.onInitialize(AlertSaveContinuation::class.java)
        }
    }
}
