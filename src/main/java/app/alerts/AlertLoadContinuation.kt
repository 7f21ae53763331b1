/*
 * Holds the state of a suspend call on AlertViewModel. Each time the call resumes, the coroutine
 * machinery calls invokeSuspend, an external function with a native body. The mutable fields give
 * it places to keep a map, an iterator, a card and view-model references between suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.alerts

import protect.runtime.ClassInitializer
import fr.fensavo.macarte.data.model.card.VallaRa
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AlertLoadContinuation(
    @JvmField val owner: AlertViewModel?,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField
    var viewModel: AlertViewModel? = null

    @JvmField
    var cardAlerts: Map<*, *>? = null

    @JvmField
    var iterator: Iterator<*>? = null

    @JvmField
    var card: VallaRa? = null

    @JvmField
    var currentViewModel: AlertViewModel? = null

    @JvmField
    var result: Any? = null

    /**
     * Resume point; it is 0 before the first run.
     */
    @JvmField
    var label: Int = 0

    public override external fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(AlertLoadContinuation::class.java)
        }
    }
}
