/*
 * A suspend lambda taking two arguments that keeps an AutoInitController and a VallaRaRepository;
 * its create, invoke and invokeSuspend bodies are native and are bound once the companion block
 * has run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.card.action

import protect.runtime.ClassInitializer
import worker.AutoInitController
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class CardStatusLambda(
    val session: AutoInitController,
    val callback: VallaRaRepository,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    var label: Int = 0

    companion object {
        // Registers the class with the native loader that provides the bodies below.
        init {
            // This runs once, when the class is first initialized, so the bindings exist before
            // any constructor or external method is used.
            ClassInitializer.onInitialize(CardStatusLambda::class.java)
        }
    }

    external override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    external override fun invoke(p1: Any?, p2: Any?): Any?

    public external override fun invokeSuspend(result: Result<Any?>): Any?
}
