/*
 * Suspend lambda that carries one alert's context for an AlertViewModel. The coroutine library
 * calls create to bind it to a completion, and invokeSuspend to resume it from label. All three
 * entry points are external functions with native bodies.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.alerts

import protect.runtime.ClassInitializer
import app.ids.DecryptedStringWrapper
import fr.fensavo.macarte.data.model.card.AlertType
import fr.fensavo.macarte.data.model.card.TopAlert
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * The alert type, index, card id, top alert and callback are vals, so they stay fixed for the life
 * of each instance.
 */
class AlertTopSuspendLambda(
    @JvmField val owner: AlertViewModel?,
    @JvmField val type: AlertType?,
    @JvmField val index: Int,
    @JvmField val cardId: DecryptedStringWrapper?,
    @JvmField val alert: TopAlert?,
    @JvmField val parentAlert: AlertValueCallback?,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Resume point; it starts at 0.
     */
    @JvmField
    var label: Int = 0

    override external fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    override external fun invoke(p1: Any?, p2: Any?): Any?

    public override external fun invokeSuspend(result: Result<Any?>): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(AlertTopSuspendLambda::class.java)
        }
    }
}
