/*
 * Acts as a two-argument suspend lambda that captures a PmpMpinPresenter and a list of cards. The
 * coroutine library calls create for a fresh instance bound to a completion, and invoke to start
 * it. All three bodies are native.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.pmp.flow

import protect.runtime.ClassInitializer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Unlike CardsRefreshAction, this lambda also carries the captured cards list.
 */
class LoadCardsAction(
    val viewModel: PmpMpinPresenter,
    val cards: List<Any?>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var stage: Int = 0

    external override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    external override fun invoke(p1: Any?, p2: Any?): Any?

    public external override fun invokeSuspend(value: Result<Any?>): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(LoadCardsAction::class.java)
        }
    }
}
